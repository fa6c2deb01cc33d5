package br.telnerio.desktop.modulo.importacao.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayout;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.importacao.sistema.TipoBancoDados;

import java.sql.Connection;
import java.util.List;

import unico.importacao.LayoutTabela;

/**
 * Conversão dos dados de outro sistema: cada {@link ImportadorTabela} lê os
 * registros da base de origem e o seu processamento de layout grava no ERP.
 * As subclasses são localizadas por reflexão na tela de importação.
 */
public abstract class ImportacaoSistema {

	/**
	 * @return nome do sistema de origem
	 */
	public abstract String getDescricao();

	/**
	 * @return nome padrão da base de dados de origem
	 */
	public abstract String getBase();

	public abstract TipoBancoDados getTipoBancoDados();

	/**
	 * @return importadores das tabelas, na ordem em que devem ser importadas
	 */
	@SuppressWarnings("rawtypes")
	public abstract List<ImportadorTabela> getListaImportacoes();

	/**
	 * Importa as tabelas da base de origem, cada uma na sua transação.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void importar(Sessao sessao, Connection connection) throws UnicoMensagemUsuarioException {
		for (ImportadorTabela importador : getListaImportacoes()) {
			List registros = importador.importar(connection);
			ProcessamentoLayout processamento;
			try {
				processamento = (ProcessamentoLayout) importador.getClasseProcessamentoLayout().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new UnicoMensagemUsuarioException(getDescricao(), importador.getDescricao(), e);
			}
			ConnectionSql.inicioTransacao();
			int linha = 0;
			for (Object registro : registros) {
				linha++;
				processamento.processarLayout(sessao, (LayoutTabela) registro, linha, linha == 1);
			}
			ConnectionSql.commit();
		}
	}

	@Override
	public String toString() {
		return getDescricao();
	}
}
