#!/bin/sh
# Remakes stand-in.p12: the stand-in server's key and the tests' trust store (password stand-in).
cd "$(dirname "$0")" && rm -f stand-in.p12
keytool -genkeypair -keystore stand-in.p12 -storetype PKCS12 -storepass stand-in -keypass stand-in \
  -alias stand-in -keyalg RSA -keysize 2048 -startdate "2020/01/01 00:00:00" -validity 40000 -dname "CN=stand-in, O=stand-in" \
  -ext "SAN=dns:www.radiosite.example,dns:www.radio.example,dns:www.radio-portal.example,dns:www.streams.example,dns:www.rmfon.pl,dns:api.radioapp.example,dns:appdata.example,dns:push.radio.example,dns:upload.example,dns:www.station.example,dns:localhost,ip:127.0.0.1"
