package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;

/**
 * Nome usado pela janela de criticas de importacao do XML (JanelaImportarXmlTributacaoNfe) para o mesmo componente
 * do painel de importacao ({@link ComboTipoAcaoRenderer2}).
 */
@SuppressWarnings("serial")
class ComboTipoAcaoRenderer extends ComboTipoAcaoRenderer2 {

	ComboTipoAcaoRenderer(TipoAcaoImportacaoImpostosXmlNfe acao) {
		super(acao);
	}
}
