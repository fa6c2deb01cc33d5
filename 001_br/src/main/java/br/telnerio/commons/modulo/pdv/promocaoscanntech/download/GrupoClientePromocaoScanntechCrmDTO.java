/*
 * Holds a Jackson-mapped customer group that a promotion can target: "id" maps to
 * codigoGrupoScanntech and "descripcion" to descricao, while tipo has no annotation and binds by
 * its own property name. Two static helpers cast their Object argument to String, one returning it
 * unchanged and one decoding it with two fixed XOR constants.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GrupoClientePromocaoScanntechCrmDTO implements Serializable {

	@JsonProperty("id")
    private String codigoGrupoScanntech;
    
    private String tipo;

    @JsonProperty("descripcion")
    private String descricao;


    public GrupoClientePromocaoScanntechCrmDTO() {
    }

    public String getCodigoGrupoScanntech() {
        return codigoGrupoScanntech;
    }

    public void setCodigoGrupoScanntech(String codigoGrupoScanntech) {
        this.codigoGrupoScanntech = codigoGrupoScanntech;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    
		// Decodifica texto ofuscado com duas mascaras fixas alternadas
		public static String decodificar(Object texto) {

			char mask = 113;

			String message;
			message = (String) texto;
			int msgLen = message.length();

			char[] ret = new char[msgLen];
			char mask3 = 53;

			int i = msgLen - 1;
			// The --i in the loop header and the one inside together step two positions per pass,
			// so the last character takes mask3, the one before it takes mask, and so on
			// alternately. For example, at length 4, indices 3 and 1 use mask3, and 2 and 0 use
			// mask.
			for (; i >= 0; --i) {

				ret[i] = (char) (message.charAt(i) ^ mask3);
				if (--i < 0)
					break;

				ret[i] = (char) (message.charAt(i) ^ mask);

			}

			return new String(ret);
		}

    /**
     * A plain cast that behaves the same as DetalhePromocao's helper of this name.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
