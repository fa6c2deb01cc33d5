/*
 * Read-only contract over a supplier's fiscal document. It exposes only getters, so callers can
 * handle such documents without knowing their source, and each implementation decides where every
 * value comes from.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * A fiscal document of a supplier received from the distribution service.
 */
public interface InterfaceDocumentoFiscalFornecedor {

	String getCNPJ();

	String getCPF();

	String getChaveAcesso();

	LocalDateTime getDataAutorizacao();

	LocalDateTime getDataEmissao();

	String getIE();

	String getRazaoSocial();

	SituacaoNfe getSituacaoNfe();

	TipoOperacao getTipoOperacao();

	BigDecimal getValor();
}
