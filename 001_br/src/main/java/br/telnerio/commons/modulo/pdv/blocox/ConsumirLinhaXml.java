package br.telnerio.commons.modulo.pdv.blocox;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Recebe cada linha lida da planilha de arquivos do Bloco X (ImportacaoXlsBlocoX.consumirXls).
 */
@FunctionalInterface
public interface ConsumirLinhaXml {

	void consumir(LinhaXls linha) throws UnicoMensagemUsuarioException;
}
