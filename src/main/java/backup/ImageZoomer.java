/*
 * Builds a panel holding zoom in and zoom out buttons that share one listener, which calls
 * setScale on the ImageScalingPanel passed to the constructor with 10 or -10 per click.
 */
package backup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

class ImageZoomer
	{
	    ImageScalingPanel scalingPanel;

	    public ImageZoomer(ImageScalingPanel isp)
	    {
	        scalingPanel = isp;
	    }

	    public JPanel getUIPanel()
	    {
	        final JButton zoomIn = new JButton ("zoom in");
	        JButton zoomOut = new JButton ("zoom out");

	        ActionListener l = new ActionListener()
	            {
	                int inc;
	                public void actionPerformed(ActionEvent e)
	                {
	                    JButton button = (JButton)e.getSource();
	                    // Buttons are told apart by identity; zoomIn is final so the anonymous
	                    // listener can reference it, and any other source counts as zoom out.
	                    if (button == zoomIn) inc = 10;
	                    else inc = -10;
	                    scalingPanel.setScale(inc);
	                }
	            };

	        zoomIn.addActionListener(l);
	        zoomOut.addActionListener(l);

	        JPanel panel = new JPanel();
	        panel.add(zoomIn);
	        panel.add(zoomOut);
	        return panel;
	    }
	}
