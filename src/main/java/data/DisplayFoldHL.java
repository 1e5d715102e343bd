/*
 * Building a DisplayFoldHL hands psfile and path to GenColorFold.genFile along with false and two
 * "*" arguments. The object keeps no state of its own.
 */
package data;

import bean.GenColorFold;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class DisplayFoldHL {

    public DisplayFoldHL(String psfile,String path) {
        GenColorFold.genFile(psfile , path, false, "*", "*");
    }


    /**
     * Opens a 500x300 window with one button that builds a new DisplayFoldHL on each click.
     * Closing the window exits the program.
     */
    public static void main(String[] args) {
        JFrame j=new JFrame();
        j.setLayout(new FlowLayout());
        JButton bt=new JButton("ok");
        bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                new DisplayFoldHL("xx","xx");
            }
        });
        j.add(bt);
        j.setSize(500, 300);
        j.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        j.setVisible(true);
    }
}
