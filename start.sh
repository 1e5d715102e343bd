#!/usr/bin/env bash
# Starts the program from the repository root (its working folder).
#   ./start.sh            build if needed, prepare the folders and databases, start
#   ./start.sh --prepare  only prepare: log/ update/, BLAST indexes of database/, tools on PATH
set -e
cd "$(dirname "$0")"
mkdir -p log update projects example target/bin
# the program runs `muscle` with MUSCLE 3's options; Debian installs MUSCLE 3 as muscle3
if command -v muscle3 >/dev/null && ! [ -e target/bin/muscle ]; then ln -s "$(command -v muscle3)" target/bin/muscle; fi
# BLAST indexes of the shipped databases (bean.CheckDbInstall looks for them)
for f in database/*.fasta database/mature_miRBase.txt; do
  [ -f "$f" ] || continue
  case "$(basename "$f")" in uniprot*) ext=pin; type=prot;; *) ext=nin; type=nucl;; esac
  if [ ! -f "$f.$ext" ] || [ "$f" -nt "$f.$ext" ]; then
    makeblastdb -in "$f" -dbtype $type -out "$f" >/dev/null
  fi
done
[ "$1" = "--prepare" ] && exit 0
export PATH="$PWD/stubs/bin:$PWD/target/bin:$PATH"
# Check for update talks to the update-server stand-in on this machine (./start.sh --update-server)
export UPDATE_SFTP_HOST="${UPDATE_SFTP_HOST:-127.0.0.1}" UPDATE_SFTP_PORT="${UPDATE_SFTP_PORT:-2222}"
mvn -B -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
main=Main
[ "$1" = "--update-server" ] && main="updateserver.UpdateServer stubs/update-server $UPDATE_SFTP_PORT" && shift
exec java -cp "target/classes:$(cat target/classpath.txt)" $main "$@"
