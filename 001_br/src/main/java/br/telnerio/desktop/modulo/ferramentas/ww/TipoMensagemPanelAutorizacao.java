package br.telnerio.desktop.modulo.ferramentas.ww;

/**
 * Situação da autorização da caixa de e-mail exibida no painel.
 */
public enum TipoMensagemPanelAutorizacao {
	AUTORIZADO,
	NAO_AUTORIZADO,
	VERIFICANDO,
	EXPIRADO
}
