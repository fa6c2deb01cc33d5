package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VendasPorLotes extends AbstractRelatorio {

	/**
	 * Chamada principal do relatório.
	 * 
	 * @param relatorio	saida do relatório.
	 * @param filiais		lista de filiais.
	 * @param dataInicial	data inical das movimentações.
	 * @param dataFinal	data final das movimentações.
	 * @param produto		ojeto produto caso o usuario tenha selecionado um especifico.
	 * @param lotes		texto com os lotes especificos que o usuario deseja verificar.
	 * @param entidade		entidade caso o usuário deseja buscar apenas vendas para entidade especifica.
	 * @param idGrupo		Long id do grupo no qual as vendas serao verificadas
	 * @param vencidos	indica se os lotes vencidos também devem ser buscados. 
	 * @return Remessa	remessa do relatório.
	 * @throws UnicoMensagemUsuarioException
	 */
	public Remessa getRelatorio(SaidaRelatorio relatorio, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal,
			final Produto produto, final String lotes, final Entidade entidade, final Long idGrupo, final boolean vencidos, boolean controlaMargemPeps) throws UnicoMensagemUsuarioException {

		String[] lotesEspecificos = null;

		if (!Util.stringNullOrEmpty(lotes)) {
			lotesEspecificos = this.getLotes(lotes);
		}

		final HashMap<Long, RLote> lotesDisponiveis = new HashMap<Long, RLote>();
		final List<RLote> lesotesEncontrados = new ArrayList<RLote>();

		List<HierarquiaGrupoProduto> hierarquias = null;
		
		if (!Util.longNullOuZero(idGrupo)) {
			hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupo);
		}
		
		// Busca a lista de lotes disponiveis na filial.
		this.buscaLotes(lotesDisponiveis, filiais, hierarquias, produto, vencidos, lotesEspecificos);

		// Processa as notas buscando os lotes.
		this.processaNotas(lotesDisponiveis, lesotesEncontrados, dataInicial, dataFinal, entidade, controlaMargemPeps);

		// Processa os cupons buscando os lotes.
		this.processaCupons(lotesDisponiveis, lesotesEncontrados, dataInicial, dataFinal, entidade, controlaMargemPeps);

		return this.escreveRelatorio(filiais, relatorio, lesotesEncontrados, produto, entidade, idGrupo, lotes);
	}
	
	/**
	 * Método que escreve o resultado no relatório.
	 * 
	 * @param filiais					lista de filiais
	 * @param relatorio				objeto de saida do relatório
	 * @param lesotesEncontrados	lista de todos os lotes encontrados para a pesquisa do usuario.
	 * @param produto					caso o usuário tenha selecionado buscar apenas um produto especifico.
	 * @param entidade				caso o usuário tenha selecionado buscar apenas um cliente/fornecedor especifico.
	 * @param idGrupo					Long referente ao id do grupo de produtos.
	 * @param lotes						texto com os lotes especificos.
	 * @return							remessa do relatório.
	 * @throws UnicoMensagemUsuarioException
	 */
	private Remessa escreveRelatorio(final List<Filial> filiais, SaidaRelatorio relatorio, final List<RLote> lesotesEncontrados, final Produto produto,
			final Entidade entidade, final Long idGrupo, final String lotes) throws UnicoMensagemUsuarioException {

		final String ft = Evento204207.IiIIiiiiiiIiiI("");

		// Largura das colunas do relatório.
		int[] col = { 5, 10, 10, 25, 15, 20, 10, 10 };
		UViewer uviewer = new UViewer(relatorio, ft, col);

		uviewer.setFonte(new Font(Font.HELVETICA, 8.0F, Font.NORMAL));
		uviewer.inicioRelatorio();

		this.imprimirParametroFilias(uviewer, filiais);
		this.imprimirParametroGrupoProduto(uviewer, idGrupo);

		if (entidade != null) {
			uviewer.escreveParametro(AtmTransferReference.IiIIiiiiiiIiiI(""), entidade.getCodigo() + Evento204207.IiIIiiiiiiIiiI("") + entidade.getNome());
		}

		if (produto != null) {
			uviewer.escreveParametro(AtmTransferReference.IiIIiiiiiiIiiI(""), produto.getCodigo() + Evento204207.IiIIiiiiiiIiiI("") + produto.getNome());
		}

		if (!Util.stringNullOrEmpty(lotes)) {
			uviewer.escreveParametro(AtmTransferReference.IiIIiiiiiiIiiI(""), lotes);
		}

		uviewer.inicioTitulo();
		uviewer.escreveTitulo("", -(-1) != 0);
		uviewer.escreveTitulo(Evento204207.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
		uviewer.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), -(-1) != 0);
		uviewer.escreveTitulo(Evento204207.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
		uviewer.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
		uviewer.escreveTitulo("", (2 & 5) != 0);
		uviewer.escreveTitulo(Evento204207.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
		uviewer.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
		uviewer.fimTitulo();

		for (RLote rLote : lesotesEncontrados) {
			uviewer.inicioLinha();
			uviewer.escreveColuna(rLote.getIdFilial().longValue());
			uviewer.escreveColuna(rLote.getDocumento());
			uviewer.escreveColuna(rLote.getNumeroDocumento());
			uviewer.escreveColuna(rLote.getCliente());
			uviewer.escreveColuna(rLote.getCodigoLote());
			uviewer.escreveColuna(rLote.getNomeProduto());
			uviewer.escreveColuna(rLote.getDataVenda());
			uviewer.escreveColuna(rLote.getQuantidade(), rLote.getDecimaisQuantidade());
			uviewer.fimLinha();
		}

		uviewer.saltaLinha();
		uviewer.fimRelatorio();

		return uviewer.getRemessa();
	}

	/**
	 * Tranforma o texto digitado pelo usuário em um vetor para busca no banco.
	 * 
	 * @param lotes texto com os lotes
	 * @return	vetor contendo todos os lotes
	 */
	private String[] getLotes(String lotes) {
		lotes = lotes.replace("\r\n", Evento204207.IiIIiiiiiiIiiI(""));
		lotes = lotes.replace(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));

		if (lotes.contains(" ")) {
			lotes = lotes.replace(" ", "");
		}

		if (!lotes.isEmpty()) {
			return lotes.split(AtmTransferReference.IiIIiiiiiiIiiI(""));
		}

		return null;
	}

	/**
	 * Processa todas as notas para encontrar os lotes de vendas.
	 * 
	 * @param lotesDisponiveis			mapa de lotes disponiveis para busca.
	 * @param lesotesEncontrados		lista de lotes que serão apresentados ao usuário.
	 * @param dataInicial	data inical das movimentações.
	 * @param dataFinal	data final das movimentações.
	 * @param entidade					entidade especifica informada pelo usuário para busca de todos movimentos de uma única entidade.
	 * @throws UnicoMensagemUsuarioException
	 */
	private void processaNotas(final HashMap<Long, RLote> lotesDisponiveis, final List<RLote> lesotesEncontrados, final LocalDate dataInicial,
			final LocalDate dataFinal, final Entidade entidade, final boolean controlaMargemPeps) throws UnicoMensagemUsuarioException {

		USelect select = null;
	
		select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
	
		USelect select2 = new USelect(Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""));
		select2.add(new ColunaSQL(Funcao.SUM, "", Evento204207.IiIIiiiiiiIiiI(""), new Object[0]));
		select2.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select2.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select2.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
	
		select.add(new ColunaSQL(select2));
		select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
						StatusNotaFiscal.NORMAL.getId(),
						StatusNotaFiscal.NFE_AUTORIZADA.getId(),
						StatusNotaFiscal.NFSE_AUTORIZADA.getId()
					 }));
		select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
	
		if (dataInicial != null) {
			select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
	
		if (dataFinal != null) {
			select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
	
		if (entidade != null) {
			select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
		}
	
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
	
		if (controlaMargemPeps) {
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
		}
	
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Ordem(""));
	
		final SqlPaginado sql = new SqlPaginado(select, 5000);
	
		sql.executaQuery();
		while (sql.next()) {

			int conta;
	
			if ((conta = sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI(""))) == 1) {
				// Venda controlada por peps.
	
				Long idNota = sql.getLong("");
				Long idItemNota = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
				int ndoc = sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI(""));
				String produto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
				String cliente = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
	
				// Busca a lista de lotes envolvida no item
				HashMap<Long, Peps> lotes;
	
				if (!Util.mapNullOrEmpty((lotes = buscarLotePeps(idNota, idItemNota)))) {
	
					// Processa a lista de lotes encontrada.
					// Confronta lote com a lista de lotes disponiveis para busca.
					for (Object obj : lotes.values()) {
	
						Peps peps = (Peps) obj;
						RLote lote;
	
						if ((lote = lotesDisponiveis.get(peps.getIdLote())) != null) {
	
							RLote l1 = new RLote();
							l1.setCliente(cliente);
							l1.setDataVenda(sql.getDate(Evento204207.IiIIiiiiiiIiiI("")));
							l1.setNomeProduto(produto);
							l1.setIdFilial(lote.getIdFilial());
							l1.setDocumento(AtmTransferReference.IiIIiiiiiiIiiI(""));
							l1.setCodigoLote(lote.getCodigoLote());
							l1.setIdFilial(lote.getIdFilial());
							l1.setNumeroDocumento(ndoc);
							l1.setQuantidade(peps.getQuantidade());
							l1.setDecimaisQuantidade(sql.getInt(Evento204207.IiIIiiiiiiIiiI("")));
							lesotesEncontrados.add(l1);
						}
					}
				}
	
			} else {
				// Venda não controlada por peps.
				Sql slt;
	
				String produto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
	
				String cliente = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
				int ndoc = sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI(""));
				Long idNota = sql.getLong("");
	
				select = new USelect(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));
				select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL("", ""));
				select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota));
	
				slt = new Sql(select);
				slt.executaQuery();
	
				while (slt.next()) {
	
					RLote lote;
					if ((lote = lotesDisponiveis.get(slt.getLong(Evento204207.IiIIiiiiiiIiiI("")))) != null) {
	
						RLote l1 = new RLote();
						l1.setCliente(cliente);
						l1.setDataVenda(sql.getDate(AtmTransferReference.IiIIiiiiiiIiiI("")));
						l1.setNomeProduto(produto);
						l1.setIdFilial(lote.getIdFilial());
						l1.setDocumento(Evento204207.IiIIiiiiiiIiiI(""));
						l1.setCodigoLote(lote.getCodigoLote());
						l1.setIdFilial(lote.getIdFilial());
						l1.setNumeroDocumento(ndoc);
						l1.setQuantidade(slt.getBigDecimal(""));
						l1.setDecimaisQuantidade(sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI("")));
						lesotesEncontrados.add(l1);
					}
				}
	
				slt.close();
			}
		}
	
		sql.close();
	}

	/**
	 * Processa todos os cupons fiscais para buscar todos os lotes de venda.
	 * 
	 * @param lotesDisponiveis		mapa de lotes existentes no banco de dados.
	 * @param lesotesEncontrados	lista dos lotes que o usuário deve visualizar.
	 * @param dataInicial	data inical das movimentações.
	 * @param dataFinal	data final das movimentações.
	 * @param entidade				entidade especifica informada pelo usuário.
	 * @throws UnicoMensagemUsuarioException
	 */
	private void processaCupons(final HashMap<Long, RLote> lotesDisponiveis, final List<RLote> lesotesEncontrados, final LocalDate dataInicial,
			final LocalDate dataFinal, final Entidade entidade, final boolean controlaMargemPeps) throws UnicoMensagemUsuarioException {

		USelect select = null;
	
		select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
	
		if (dataInicial != null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
	
		if (dataFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}
	
		if (!controlaMargemPeps) {
			select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 3 & 4));
		}
	
		if (entidade != null) {
			select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));
		}
	
		select.add(new Ordem(""));
	
		final SqlPaginado sql = new SqlPaginado(select, 5000);
	
		sql.executaQuery();
		while (sql.next()) {
			
			Long idCupom = sql.getLong("");
			Long idItemCupom = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
			Long idProduto = sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI(""));
			int ccf = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
			int coo = sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI(""));
			String produto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
			BigDecimal quantidade = sql.getBigDecimal("");
			String cliente = null;
			
			if ((cliente = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")))
					.equals("")) {
				cliente = Evento204207.IiIIiiiiiiIiiI("");
			}
	
			if (controlaMargemPeps && Util.longNullOuZero(idItemCupom)) {
				// Cupom controlado por peps.
	
				HashMap<Long, Peps> lotes;
	
				if (!Util.mapNullOrEmpty((lotes = buscarLotePeps(idCupom, idProduto)))) {
					for (Object obj : lotes.values()) {
	
						Peps peps = (Peps) obj;
	
						RLote lote;
	
						if ((lote = lotesDisponiveis.get(peps.getIdLote())) != null) {
	
							RLote l1 = new RLote();
	
							if (coo != 0) {
								l1.setDocumento(AtmTransferReference.IiIIiiiiiiIiiI(""));
							} else {
								l1.setDocumento("");
							}
							l1.setCliente(cliente);
							l1.setIdFilial(lote.getIdFilial());
							l1.setDataVenda(sql.getDate(""));
							l1.setNomeProduto(produto);
							l1.setCodigoLote(lote.getCodigoLote());
							l1.setIdFilial(lote.getIdFilial());
							l1.setNumeroDocumento(ccf);
							l1.setQuantidade(peps.getQuantidade());
							l1.setDecimaisQuantidade(sql.getInt(Evento204207.IiIIiiiiiiIiiI("")));
							lesotesEncontrados.add(l1);
						}
					}
				}
			} else {
				// Cupom não controlado por peps (controla campo lote).
	
				RLote lote;
				if ((lote = lotesDisponiveis.get(idItemCupom)) != null) {
	
					RLote l1 = new RLote();
					if (coo != 0) {
						l1.setDocumento(AtmTransferReference.IiIIiiiiiiIiiI(""));
					} else {
						l1.setDocumento("");
					}
					l1.setCliente(cliente);
					l1.setIdFilial(lote.getIdFilial());
					l1.setDataVenda(sql.getDate(""));
					l1.setNomeProduto(produto);
					l1.setCodigoLote(lote.getCodigoLote());
					l1.setIdFilial(lote.getIdFilial());
					l1.setNumeroDocumento(ccf);
					l1.setQuantidade(quantidade);
					l1.setDecimaisQuantidade(sql.getInt(Evento204207.IiIIiiiiiiIiiI("")));
					lesotesEncontrados.add(l1);
				}
			}
		}
	
		sql.close();
	}

	/**
	 * Busca todos os lotes envolvidos no item de nota fiscal ou cupom fiscal.
	 * 
	 * @param idPai Long referente ao id do pai do item (nota fiscal ou cupom fiscal)
	 * @param idProduto Long referente ao id do produto negociado no item.
	 * @return Mapa com os lotes envolvidos no item de nota fiscal ou cupom fiscal.
	 */
	private HashMap<Long, Peps> buscarLotePeps(final Long idPai, final Long idProduto) {

		HashMap<Long, Peps> lotes = new HashMap<Long, Peps>();

		final USelect select = new USelect(AtmTransferReference.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 3 ^ 3));
		select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPai));
		select.add(new Ordem(""));
	
		final SqlPaginado sql = new SqlPaginado(select, 5000);
	
		sql.executaQuery();
		while (sql.next()) {
	
			Peps peps = new Peps();
			Long idLote = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
			BigDecimal quantidade = sql.getBigDecimal(AtmTransferReference.IiIIiiiiiiIiiI(""));
	
			peps.setIdLote(idLote);
			peps.setQuantidade(quantidade);
	
			lotes.put(idLote, peps);
		}
	
		sql.close();
	
		return lotes;
	}

	static class Peps {

		protected Long idLote;
		protected BigDecimal quantidade;

		public Long getIdLote() {
			return idLote;
		}

		public void setIdLote(Long idLote) {
			this.idLote = idLote;
		}

		public BigDecimal getQuantidade() {
			return quantidade;
		}

		public void setQuantidade(BigDecimal quantidade) {
			this.quantidade = quantidade;
		}
	}
	
	static class RLote {
		
		protected Long id;
		protected Long idProduto;
		protected Long idFilial;
		protected BigDecimal quantidade;
		protected int decimaisQuantidade;
		protected String codigoLote;
		protected LocalDate dataVenda;
		protected String nomeProduto;
		protected String cliente;
		protected String documento;
		protected int numeroDocumento;
		
		public Long getId() {
			return id;
		}
		
		public void setId(Long id) {
			this.id = id;
		}
		
		public Long getIdProduto() {
			return idProduto;
		}
		
		public void setIdProduto(Long idProduto) {
			this.idProduto = idProduto;
		}
		
		public Long getIdFilial() {
			return idFilial;
		}
		
		public String getCodigoLote() {
			return codigoLote;
		}
		
		public void setCodigoLote(String codigoLote) {
			this.codigoLote = codigoLote;
		}
		
		public void setIdFilial(Long idFilial) {
			this.idFilial = idFilial;
		}
		
		public BigDecimal getQuantidade() {
			return quantidade;
		}
		
		public void setQuantidade(BigDecimal quantidade) {
			this.quantidade = quantidade;
		}
		
		public String getCliente() {
			return cliente;
		}
		
		public void setCliente(String cliente) {
			this.cliente = cliente;
		}
		
		public String getDocumento() {
			return documento;
		}
		
		public void setDocumento(String documento) {
			this.documento = documento;
		}
		
		public int getNumeroDocumento() {
			return numeroDocumento;
		}
		
		public void setNumeroDocumento(int numeroDocumento) {
			this.numeroDocumento = numeroDocumento;
		}
		
		public LocalDate getDataVenda() {
			return dataVenda;
		}
		
		public void setDataVenda(LocalDate dataVenda) {
			this.dataVenda = dataVenda;
		}

		public String getNomeProduto() {
			return nomeProduto;
		}

		public void setNomeProduto(String nomeProduto) {
			this.nomeProduto = nomeProduto;
		}

		public int getDecimaisQuantidade() {
			return decimaisQuantidade;
		}

		public void setDecimaisQuantidade(int decimaisQuantidade) {
			this.decimaisQuantidade = decimaisQuantidade;
		}
	}
	
	/**
	 * Faz a busca de todos os lotes disponiveis no banco de dados para a busca.
	 * 
	 * @param lotesDisponiveis	lista de lotes.
	 * @param filiais					lista de filiais no qual o usuario deseja verificar as movimentações.
	 * @param hierarquias				lista de hierarquias do grupo no qual o produto ou seus pais estao.
	 * @param produto					objeto produto a qual o usuario deseja verificar os lotes (opcional).
	 * @param vencidos				indica se os lotes ja vencidos também devem ser buscados.
	 * @param lotes						vetor de lotes especificos informados pelo usuario.
	 */
	private void buscaLotes(final HashMap<Long, RLote> lotesDisponiveis, final List<Filial> filiais, final List<HierarquiaGrupoProduto> hierarquias,
			final Produto produto, final boolean vencidos, final String[] lotes) {

		final USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
	
		if (lotes != null) {
			select.add(new Condicao("", Operador.CONTIDO_EM, lotes));
		}
	
		if (!vencidos) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()));
		}
	
		if (hierarquias != null && hierarquias.size() > 0) {
			select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaGrupoProduto[hierarquias.size()])));
		}
	
		if (produto != null) {
			select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		}
	
		select.add(new Ordem(""));
	
		final SqlPaginado sql = new SqlPaginado(select, 50000);
	
		sql.executaQuery();
		while (sql.next()) {
			Long l;

			l = sql.getLong("");
	
			RLote rLote = new RLote();

			rLote.setId(l);
			rLote.setCodigoLote(sql.getString(""));
			rLote.setIdFilial(sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI("")));
			rLote.setIdProduto(sql.getLong(Evento204207.IiIIiiiiiiIiiI("")));
			lotesDisponiveis.put(l, rLote);
		}
	
		sql.close();
	}
}
