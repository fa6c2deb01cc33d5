package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.preco.enums.TipoFiltroPrecificacao;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class PrecificacaoRN extends PrecificacaoCommonRN {

	public void buscarItensPrecificacao(Sessao sessao, TipoFiltroPrecificacao tipoFiltro, Long usuario,
	                                    Long idProduto, String nomeProduto, Long idGrupoProduto, Long idFabricante, Long idFamilia,
	                                    Long idFilial, LocalDateTime dataInicial, LocalDateTime dataFinal,
	                                    boolean precificadosAnteriormente, boolean ativos, Long[] filiais, Long[] itensSelecionados, List<Long> idsSelecionados )
	                                    throws UnicoMensagemUsuarioException
	{
		getDao().excluirPorIdUsuario(sessao, usuario);

		List<Precificacao> dados = new ArrayList<>();
		if(TipoFiltroPrecificacao.PRODUTOS.equals(tipoFiltro)) {
			dados = buscarItensPorProduto(sessao, idProduto, nomeProduto, idGrupoProduto, idFabricante, idFamilia, filiais, idsSelecionados);
		} else if(TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipoFiltro)) {
			dados = buscarItensNotaFiscal(sessao, idFilial, dataInicial, dataFinal, precificadosAnteriormente, ativos, filiais, itensSelecionados, idsSelecionados);
		}

		if(!TipoFiltroPrecificacao.PRECIFICADOS.equals(tipoFiltro)) {
			for(Precificacao precificacao : dados) {
				incluir(precificacao, sessao);
			}
		}
	}

	public List<Precificacao> buscarPrecificacaoWeb(Sessao sessao, List<Long> ids, List<Long> idsSelecionados, TipoFiltroPrecificacao tipoFiltro, Long idProduto, String nomeProduto, Long idGrupoProduto, Long idFabricante, Long idFamilia) throws UnicoMensagemUsuarioException {
		if(TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipoFiltro)) {
			return buscarItensNotaFiscalWeb(sessao, ids, idsSelecionados);
		}
		return buscarItensPorProdutoWeb(sessao, idsSelecionados, idProduto, nomeProduto, idGrupoProduto, idFabricante, idFamilia);
	}

	private List<Precificacao> buscarItensPorProduto(Sessao sessao, Long codigo, String produto, Long idGrupo, Long idFabricante, Long idFamilia, Long[] filiais, List<Long> idsSelecionados) {
		boolean filialAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
		List<Filial> listFilial = new ArrayList<>();
		for (Long filial : filiais) {
			Filial filialAux = FilialRN.getInstance().buscarQualquerFilialPorId(filial);
			listFilial.add(filialAux);
		}

		USelect select = new USelect(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
		if(!Util.stringNullOrEmpty(produto)) {
			if(produto.contains(FechamentoCancelamento.IiIIiiiiiiIiiI(""))) {
				// every token must be contained in the column, joined by AND
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				String[] tokens = produto.split(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
				for (int i = 0; i < tokens.length; i++) {
					select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTEM, tokens[i]));
					if (i < tokens.length - 1) {
						select.add(new Condicao(OperadorLogico.E));
					}
				}
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
			else
				select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTEM, produto));
		}
		if(!Util.longNullOuZero(codigo))
			select.add(new Condicao("", Operador.IGUAL, codigo));
		if(idsSelecionados != null && idsSelecionados.size() > 0) {
			Long[] params = new Long[idsSelecionados.size()];

			for(int i = 0; i < idsSelecionados.size(); i++) {
				params[i] = idsSelecionados.get(i);
			}

			select.add(new Condicao("", Operador.CONTIDO_EM, params));
		}
		if(!Util.longNullOuZero(idGrupo)) {
			select.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
		}
		if(!Util.longNullOuZero(idFabricante)) {
			select.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
		}
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			if(!Util.longNullOuZero(idFamilia)) {
				select.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
			}
		}
		select.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		String metodoArredondamento = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);
		Sql sql = new Sql(select);
		sql.executaQuery();

		boolean margemPreenchida = PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(sessao.getFilial().getId()), 668);
		boolean casasDecimaisPrecoVenda = false;
		if(sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170))
			casasDecimaisPrecoVenda = true;

		// one entry per product found and per branch requested
		List<Precificacao> list = new ArrayList<>();
		while(sql.next()) {
			for(Filial filial : listFilial) {
				Precificacao filtro = montarDadoProdutos(sessao, filial,sql.getLong(""), metodoArredondamento, margemPreenchida, casasDecimaisPrecoVenda, filialAtiva);
				list.add(filtro);
			}
		}
		sql.close();
		
		return list;
	}
}
