package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

	private LocalDate periodoInicial;
	private LocalDate periodoFinal;

	private void getDadosSQLPDV(Sessao sessao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mestre,
			List<Filial> filiais, Entidade colaborador, Entidade fornecedor, Produto produto,
			List<HierarquiaGrupoProduto> hierarquiasArvoreCategoria, Entidade cliente, Long[] idsNaoUsados,
			int modoPromocao, Promocao tipoPromocao, int tipoMercadoriaFiltro, boolean mostrarDetalhado,
			Long idGrupo, Long idFabricante, Long idMarca, Long idSecao, Entidade supervisor, Long idCategoria,
			Long idSubCategoria, Long idSituacao, Long idListaProduto, Long idListaEntidade)
			throws UnicoMensagemUsuarioException {

		USelect select = new USelect(Response.IiIIiiiiiiIiiI(""));
		select.add(
				new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		select.add(
				new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		select.add(
				new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));

		this.addColunasPisCofinsRedBeneficio(select, Response.IiIIiiiiiiIiiI(""));

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			// Custos calculados pelo preço da primeira filial informada
			ProdutoRN.getInstance().addSubQueryCusto(select, filiais.get(0).getId(),
					ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					ImpostoNFE.IiIIiiiiiiIiiI(""));
			ProdutoRN.getInstance().addSubQueryCustoMedio(select, filiais.get(0).getId(),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""));
			ProdutoRN.getInstance().addSubQueryCustoAquisicao(select, filiais.get(0).getId(),
					ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					ImpostoNFE.IiIIiiiiiiIiiI(""));
			ProdutoRN.getInstance().addSubQueryCustomedioInicial(select, filiais.get(0).getId(),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""));
		} else {
			select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
		}
		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[] { Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
						ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL("", "", Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(new Formula(ImpostoNFE.IiIIiiiiiiIiiI("")).mais(Response.IiIIiiiiiiIiiI(""))
				.mais(ImpostoNFE.IiIIiiiiiiIiiI("")), Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(new Formula(ImpostoNFE.IiIIiiiiiiIiiI("")).mais(Response.IiIIiiiiiiIiiI("")),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", "", Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""),
				new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(
				new Coalesce(ImpostoNFE.IiIIiiiiiiIiiI(""), ""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia("", "", ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia("", ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.VENDA.getId(),
				TipoOperacao.VENDA_MANUAL.getId()));

		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));

		select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));

		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()));
		select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				StatusNfce.getStatusAutorizadasRelatorio()));

		if (periodoInicial != null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, periodoInicial));
		}
		if (periodoFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, periodoFinal));
		}
		if (colaborador != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					colaborador.getId()));
		}
		if (fornecedor != null) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					fornecedor.getCodigo()));
		}
		if (hierarquiasArvoreCategoria != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					Util.getListaIds(hierarquiasArvoreCategoria)));
		}
		if (idsNaoUsados != null) {
			select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
			Condicao condicao = new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNaoUsados);
			select.add(condicao);
		}
		if (produto != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					produto.getCodigo()));
		}
		if (filiais != null) {
			select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
		}
		if (cliente != null) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					cliente.getCodigo()));
		}
		if (supervisor != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					supervisor.getId()));
		}
		// 1 = manufaturadas pelo contribuinte, 2 = manufaturadas por terceiros
		if (tipoMercadoriaFiltro == 1) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
		} else if (tipoMercadoriaFiltro == 2) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
		}
		
		if (!Util.longNullOuZero(idFabricante)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		if (!Util.longNullOuZero(idMarca)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		if (!Util.longNullOuZero(idSecao)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSecao));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		// 1 = somente itens em promoção, demais valores = somente itens fora de promoção
		if (modoPromocao > 0) {
			select.add(new Referencia(Funcao.LENGTH, Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
			if (modoPromocao == 1) {
				select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			} else {
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}
		if (tipoPromocao != null) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					tipoPromocao.getCodigo()));
		}
		if (!Util.longNullOuZero(idGrupo)) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
		}
		if (!Util.longNullOuZero(idCategoria)) {
			select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
		}
		if (!Util.longNullOuZero(idSubCategoria)) {
			select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubCategoria));
		}
		// -1 desativa o filtro; 0 também aceita registros com situação -1
		if (idSituacao != null && !idSituacao.equals(-1L)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					idSituacao));
			if (idSituacao.equals(0L)) {
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, -1));
			}
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		if (!Util.longNullOuZero(idListaProduto)) {
			List<Long> ids = ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto);
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		}

		if (!Util.longNullOuZero(idListaEntidade)) {
			List<Long> ids = ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idListaEntidade);
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		}

		this.addQueryMargemContribuicao(select);

		select.add(new Ordem(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Ordem("", true));

		Sql sql = new Sql(select);
		getDadosSQLAnalitico(sessao, 1, sql, mestre, filiais, mostrarDetalhado);
		sql.close();
	}

}
