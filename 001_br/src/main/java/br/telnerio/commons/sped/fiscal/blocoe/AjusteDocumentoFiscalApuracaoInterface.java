/*
 * Lets code fill an adjustment tied to a fiscal document through setters only and then read its
 * text line from getLayout, without knowing the concrete record class.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Registro de ajuste da apuração vinculado a documento fiscal (E113, E531).
 */
public interface AjusteDocumentoFiscalApuracaoInterface {

	void setCodigoParticipante(String codigoParticipante);

	void setModelo(String modelo);

	void setSerie(String serie);

	void setSubSerie(String subSerie);

	void setNumero(String numero);

	void setData(LocalDate data);

	void setCodigoProduto(String codigoProduto);

	void setValor(BigDecimal valor);

	void setChaveAcesso(String chaveAcesso);

	String getLayout();

}
