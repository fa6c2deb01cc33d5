package br.telnerio.commons.modulo.preco.regranegocio;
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
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import java.util.ArrayList;
import java.util.List;

public class PrecificacaoRN extends PrecificacaoCommonRN {

	// Monta a lista de precificacoes dos produtos filtrados, para cada filial informada,
	// com os precos minimo e maximo calculados.
	private List<Precificacao> buscarItensPorProdutoWeb(Sessao sessao, List<Long> filiais, Long idProduto, String valFiltro, Long codCategoria, Long codSubcategoria, Long idFamilia) {

		boolean precoPorFilial = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);

		PrecificacaoRN smrn = PrecificacaoRN.getInstance();


		List<Filial> listaFliaisAux = new ArrayList<Filial>();

		for (Long idFil : filiais) {
			Filial filial = FilialRN.getInstance().buscarQualquerFilialPorId(idFil);
			listaFliaisAux.add(filial);
		}

		USelect select = new USelect(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", FechamentoCancelamento.IiIIiiiiiiIiiI(""), new String[] { TicketRequestSelfParking.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));

		USelect selectSubSelec = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		selectSubSelec.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
		selectSubSelec.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		selectSubSelec.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		selectSubSelec.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), true));
		selectSubSelec.setLimit(1);
		select.add(new ColunaSQL(selectSubSelec));

		if (!Util.stringNullOrEmpty(valFiltro)) { // verifica se tem pesquisa de filtro
			if (valFiltro.contains(FechamentoCancelamento.IiIIiiiiiiIiiI(""))) { //Verifica se o filtro é composto por mais de um termo
				select.add(new Condicao(Separador.ABRE_PARENTESIS));

				String[] produtosPesquisa = valFiltro.split(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
				for (int i = 0; i < produtosPesquisa.length; i++) {
					select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTEM, produtosPesquisa[i]));
					if (i < produtosPesquisa.length - 1) {
						select.add(new Condicao(OperadorLogico.E));
					}
				}
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTEM, valFiltro));
			}
		}

		//pesquisa pelo ID
		if (!Util.longNullOuZero(idProduto)) {
			select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		}

		if (!Util.longNullOuZero(codCategoria)) {
			select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, codCategoria));
		}
		if (!Util.longNullOuZero(codSubcategoria)) {
			select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, codSubcategoria));
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			if (!Util.longNullOuZero(idFamilia)) {
				select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
			}
		}

		select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(""));

		String codigoPropriedade = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);

		Sql sql = new Sql(select);
		sql.executaQuery();

		Filial filialSessao = FilialRN.getInstance().buscarPorId(sessao.getFilial().getId());
		boolean isPropriedaProdutosCardapio = PropriedadeRN.getInstance().getPropriedadeBoolean(filialSessao, 668);//GET COM INFORMACAO DA FILIAL, NAO DO USUARIO LOGADO
		boolean	permiteDiferenciarItensSimplesNacional =  sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170);//GET COM INFORMACAO DA FILIAL, NAO DO USUARIO LOGADO
		int listarDiferenciadoSimplesNacional = (permiteDiferenciarItensSimplesNacional) ? 1 : 0;

		List<Precificacao> precificacoes = new ArrayList<>();

		while (sql.next()) {
			Long idProd = sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI(""));

			for (Filial filial : listaFliaisAux) {
				Precificacao s = montarDadoProdutos(sessao, filial, idProd, codigoPropriedade, isPropriedaProdutosCardapio, listarDiferenciadoSimplesNacional == 1, precoPorFilial);

				s.setCasasDecimaisUnd(sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
				s.setCodigoFilial(filial.getCodigo());
				s.setNomeFilial(filial.getRazaoSocialCompleta());
				s.setEan(sql.getString(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
				s.setCodigoProduto(sql.getString(""));
				s.setDescricaoProduto(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
				s.setUnidade(sql.getString(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
				s.setDataUltimaPrecificacao(sql.getDate(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));

				if (EmbalagemRN.getInstance().possuiEmbalagemVenda(idProd)) {
					s.getFormacaoPreco().setEmbalagens(EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProd));
				}

				ModoCalculoPreco modoCalculo = EnumUtils.getPorId(ModoCalculoPreco.class,  PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(),  203));
				s.getFormacaoPreco().setModoCalculoPreco(modoCalculo);

				FormacaoPreco fp = s.getFormacaoPreco();
				PercentuaisComposicaoPrecoProduto percentuaisComposicaoPrecoProduto =  smrn.localizarPercentuaisComposicaoPreco(fp.getProduto().getId(), filial);
				if(fp.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
					fp.setPercentualCalculadoPrecoMinimo(percentuaisComposicaoPrecoProduto.getLucroBrutoMinimo());
					fp.setPercentualCalculadoPrecoMaximo(percentuaisComposicaoPrecoProduto.getLucroBrutoMaximo());
				}else {
					fp.setPercentualCalculadoPrecoMinimo(percentuaisComposicaoPrecoProduto.getPercentualMarkupMinimo());
					fp.setPercentualCalculadoPrecoMaximo(percentuaisComposicaoPrecoProduto.getPercentualMarkupMaximo());
				}
				fp.setPrecoMinimoCalculado(smrn.calcularPrecoMinimo(s.getFormacaoPreco(), percentuaisComposicaoPrecoProduto,s.getFormacaoPreco().getModoCalculoPreco()));
				fp.setPrecoMaximoCalculado(smrn.calcularPrecoMaximo(s.getFormacaoPreco(), percentuaisComposicaoPrecoProduto,s.getFormacaoPreco().getModoCalculoPreco()));
				precificacoes.add(s);
			}
		}

		sql.close();
		return precificacoes;
	}
}
