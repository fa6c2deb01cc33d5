package br.telnerio.desktop.modulo.notafiscal.ww;


/**
 * Nome usado pela janela de criticas de importacao do XML (JanelaImportarXmlTributacaoNfe) para o mesmo componente
 * do painel de importacao ({@link ComboCstIpiRenderer2}).
 */
@SuppressWarnings("serial")
class ComboCstIpiRenderer extends ComboCstIpiRenderer2 {

	ComboCstIpiRenderer(String cst, boolean cstEditavel) {
		super(cst, cstEditavel);
	}
}
