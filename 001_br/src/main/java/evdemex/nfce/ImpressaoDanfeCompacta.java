/*
 * Compact DANFE layout built on ImpressaoDanfe. Every method appends to the shared builder from
 * getSb(), so the output order is the order of the append calls. The identification block is kept
 * only for NF-e documents. The QR code section becomes a run of fixed texts and document fields:
 * the QR code content, number and series, date and time, the access URL split by splitUrl, the
 * access key in two pieces, the authorization or contingency lines and an optional protocol
 * message.
 */
package evdemex.nfce;

import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.util.Util;

import evlarix.pojo.ContainerContaRest;

import evdemex.pojo.nfce.DanfeNfce;

public class ImpressaoDanfeCompacta extends ImpressaoDanfe {

    public ImpressaoDanfeCompacta(DanfeNfce danfe, Integer[] colunas) {
        super(danfe, colunas);
    }

    @Override
    public void imprimirIdentificacaoNfce() {
        // When isNfe() is false nothing is written, so the identification block is left out of the
        // compact output.
        if (getDanfeNfce().isNfe()) {
            super.imprimirIdentificacaoNfce();
        }
    }

    @Override
    public void imprimirQrCode() {
        getSb()
                .append(ContainerContaRest.decodificarTexto(""))
                .append(getDanfeNfce().getQrCode());
        getSb()
                .append("");

        getSb()
                .append(MPConfig.decodificarTexto(""))
                .append(getDanfeNfce().getNumero())
                .append(ContainerContaRest.decodificarTexto(""))
                .append(getDanfeNfce().getSerie())
                .append(MPConfig.decodificarTexto(""))
        ;

        getSb()
                .append(ContainerContaRest.decodificarTexto(""))
                .append(getDanfeNfce().getDataHora())
                .append(MPConfig.decodificarTexto(""));

        getSb()
                .append(ContainerContaRest.decodificarTexto(""))
                .append(MPConfig.decodificarTexto(""))
        ;

        // splitUrl returns one or two pieces, and each is followed by the same fixed text, so a
        // long URL prints on two lines.
        String[] linhas = splitUrl(getDanfeNfce().getUrlChaveAcesso());
        for (String linha : linhas) {
            getSb()
                    .append(linha)
                    .append(ContainerContaRest.decodificarTexto(""));
        }
        // The access key is printed in two parts: characters 0 to 29, then the rest. A key shorter
        // than 30 characters makes substring throw StringIndexOutOfBoundsException.
        getSb()
                .append("")
                .append(getDanfeNfce().getChaveAcesso().substring(0, 30))
                .append(MPConfig.decodificarTexto(""));

        getSb()
                .append("")
                .append(getDanfeNfce().getChaveAcesso().substring(30))
                .append(ContainerContaRest.decodificarTexto(""));

        // Outside contingency, the protocol number and its authorization date and time go on one
        // line separated by a space. In contingency, two fixed texts take their place.
        if (!getDanfeNfce().isContigencia()) {
            getSb()
                    .append(MPConfig.decodificarTexto(""))
                    .append(getDanfeNfce().getProtocoloAutorizacao())
                    .append(" ")
                    .append(getDanfeNfce().getDataHoraAutorizacao())
            ;
        } else {
            getSb()
                    .append(ContainerContaRest.decodificarTexto(""));
            getSb()
                    .append(MPConfig.decodificarTexto(""))
            ;
        }

        getSb()
                .append("\n");

        // The protocol message line is written only when the message is neither null nor empty.
        if (!Util.stringNullOrEmpty(getDanfeNfce().getMensagemProtocolo())) {
            getSb()
                    .append(ContainerContaRest.decodificarTexto(""))
                    .append(getDanfeNfce().getMensagemProtocolo())
                    .append(MPConfig.decodificarTexto(""))
            ;
        }
    }

    // Remove o prefixo da URL e, se ela for longa, separa-a em duas partes
    private String[] splitUrl(String urlChaveAcesso) {
        // A null URL is treated as empty, which yields a single empty piece.
        urlChaveAcesso = urlChaveAcesso == null ? "" : urlChaveAcesso;
        if (urlChaveAcesso.startsWith(ContainerContaRest.decodificarTexto(""))) {
            // A fixed 7 characters are dropped, whatever the length of the matched prefix.
            urlChaveAcesso = urlChaveAcesso.substring(7);
        }
        // A URL is split only when it is longer than 33 characters after the prefix is removed and
        // the marker text is found. Example: length 40 with the marker at index 10 gives a first
        // part of 13 characters (indexes 0 to 12) and a second part of 27.
        if (urlChaveAcesso.length() > 33) {
            int posicao = urlChaveAcesso.indexOf(MPConfig.decodificarTexto(""));
            if (posicao > -1) {
                return new String[]{
                        urlChaveAcesso.substring(0, posicao + 3),
                        urlChaveAcesso.substring(posicao + 3)
                };
            }
        }
        return new String[]{urlChaveAcesso};
    }
}
