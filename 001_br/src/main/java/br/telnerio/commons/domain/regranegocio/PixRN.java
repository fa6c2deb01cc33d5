/*
 * Builds a Pix payment payload string from a receiver name, city, a location URL and an optional
 * amount. The constructor normalises the receiver data once. montaUrlQrCodeCompleta then joins
 * fixed segments and length-prefixed fields, and ends with a CRC-16 checksum computed over the
 * text before it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class PixRN extends AbstractRegraNegocioSimplificada {
    private final String nomeRecebedor;
    private final String cidadeRecebedor;
    private final String urlQrCode;
    private final BigDecimal valor;
    private final String idPix;

    public PixRN(String nomeRecebedor, String cidadeRecebedor, String urlQrCode) {
        this(nomeRecebedor, cidadeRecebedor, urlQrCode, null, false);
    }

    /**
     * nomeRecebedor and cidadeRecebedor must not be null, since trim is called on both.
     */
    public PixRN(String nomeRecebedor, String cidadeRecebedor, String urlQrCode, BigDecimal valor, boolean incluiIdPix) {
        // Trims, keeps at most 25 characters, then strips accents. A 30-character name keeps its
        // first 25.
        this.nomeRecebedor = Util.removerAcentos(nomeRecebedor.trim().length() > 25
                ? nomeRecebedor.trim().substring(0, 25)
                : nomeRecebedor.trim());

        this.cidadeRecebedor = Util.removerAcentos(cidadeRecebedor.trim());
        this.urlQrCode = urlQrCode;
        this.valor = valor;
        this.idPix = incluiIdPix ? "" : "";
    }

    /**
     * Variable fields carry a two-digit, zero-padded length before their text. For example, a city
     * "SAO PAULO" is written as "09SAO PAULO".
     */
    public String montaUrlQrCodeCompleta() {
        // The URL is prefixed by its own length. A 40-character URL becomes "40" followed by the
        // URL.
        String chavePix = ECommerceWSClient.IiIIiiiiiiIiiI("") + idPix + urlQrCode.length() + urlQrCode;
        StringBuilder qrCode = new StringBuilder();
        qrCode.append(GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        qrCode.append(ECommerceWSClient.IiIIiiiiiiIiiI(""));
        // The length of the whole chavePix block is added in front of it. A 58-character block is
        // written as "58" plus the block.
        qrCode.append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(chavePix.length(), 2)).append(chavePix);
        qrCode.append(ECommerceWSClient.IiIIiiiiiiIiiI(""));
        qrCode.append(GoWebPdvRequests.IiIIiiiiiiIiiI(""));

        // Quando não tiver valor ele deixa valor em aberto para ser inputado manualmente
        if (!Util.bigDecimalNullOrZero(valor)) {
            // The amount uses BigDecimal.toString. "10.50" has length 5, so it is written as
            // "0510.50".
            qrCode.append(ECommerceWSClient.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(valor.toString().length(), 2)).append(valor.toString());
        }
        qrCode.append(GoWebPdvRequests.IiIIiiiiiiIiiI(""));

        qrCode.append(ECommerceWSClient.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(nomeRecebedor.length(), 2)).append(nomeRecebedor);

        qrCode.append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(cidadeRecebedor.length(), 2)).append(cidadeRecebedor);
        qrCode.append(ECommerceWSClient.IiIIiiiiiiIiiI(""));
        qrCode.append(GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        // The checksum must be computed last, because it covers every character appended so far.
        qrCode.append(calculaCRC16(qrCode.toString()));

        return qrCode.toString();
    }

    /**
     * CRC-16 with initial value 0xFFFF and polynomial 0x1021 (the CCITT-FALSE parameters), over
     * the UTF-8 bytes, most significant bit first. The result is returned as uppercase hex.
     */
    private String calculaCRC16(String str) {
        int crc = 0xFFFF;
        int polinomio = 0x1021;

        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                // Only bit 15 is tested. Higher bits left behind by the shifts never affect the
                // result.
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) {
                    crc ^= polinomio;
                }
            }
        }

        // Discards everything above 16 bits before formatting.
        crc &= 0xffff;
        return Integer.toHexString(crc).toUpperCase();
    }
}
