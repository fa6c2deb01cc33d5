/*
 * Gives the serial port names to offer. Outside Linux it returns nine names, each one prefix from
 * ArquivoExportacaoXML.IiIIiiiiiiIiiI followed by a digit from 1 to 9. On Linux it returns the
 * system paths of the ports jSerialComm finds.
 */
package br.telnerio.commons.core.periferico.balanca;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

import com.fazecast.jSerialComm.SerialPort;

import java.util.Arrays;
import java.util.stream.IntStream;

public final class PortasSeriais {

    private PortasSeriais() {
    }

    public static String[] listar() {
        if (!Util.isLinux()) {
            return IntStream.rangeClosed(1, 9)
                    .mapToObj(i -> new StringBuilder().insert(0, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(i).toString())
                    .toArray(String[]::new);
        }
        // sorted uses string order, so a path ending in 10 comes before one ending in 2.
        return Arrays.stream(SerialPort.getCommPorts())
                .map(SerialPort::getSystemPortPath)
                .sorted()
                .toArray(String[]::new);
    }

}
