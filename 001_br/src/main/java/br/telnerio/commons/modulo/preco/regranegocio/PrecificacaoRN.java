/*
 * Binds the inherited PrecificacaoCommonRN logic to a new PrecificacaoDAO and keeps incluir
 * unchanged by delegating it to the parent.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.preco.dao.PrecificacaoDAO;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.preco.enums.TipoFiltroPrecificacao;
import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import java.time.LocalDateTime;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.PrecificacaoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.regranegocio.LocalEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCustoBaseCalculoPreco;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.core.util.EnumPrecificado;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.util.Collections;
import java.util.Map;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.domain.pojo.Precificado;
import br.telnerio.commons.domain.pojo.PrecificadoPautaPreco;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PrecificacaoPautaPrecoRN;

public class PrecificacaoRN extends PrecificacaoCommonRN {
    public PrecificacaoRN() {
        // Each instance builds its own PrecificacaoDAO and hands it to the parent constructor.
        super(new PrecificacaoDAO());
    }

    @Override
    public Long incluir(Precificacao precificacao, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        // The returned Long and any UnicoMensagemUsuarioException come entirely from the parent
        // implementation.
        return super.incluir(precificacao, sessao);
    }

    
    
    public GridControler<PrecificacaoRN> getGridTipoFiltroIdUsuario(Sessao sessao,TipoFiltroPrecificacao tipo, Long idUsuario, boolean comAcaoEdicao) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL> ();
        /* Campos da Grid              */
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), "", 0, false));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), "", 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 28, true));
        colunas.add(new ColunaSQL("", FechamentoCancelamento.IiIIiiiiiiIiiI(""),  "", 10, comAcaoEdicao, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 30, comAcaoEdicao, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 0, false, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 0, false, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 0, false, TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL("", TicketRequestSelfParking.IiIIiiiiiiIiiI(""), "", 10, true, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 15, true, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 140, true, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL("", TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 10, true, TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));

        if (tipo==TipoFiltroPrecificacao.ITENS_NOTAFISCAL){
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),30,true));
        }
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),30,true));

        if (TipoFiltroPrecificacao.PRODUTOS.equals(tipo)){
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),15,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));

            USelect vs = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
            vs.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            vs.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            vs.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            vs.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),true));
            vs.setLimit(1);
            colunas.add(new ColunaSQL(vs, FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));

        } else {
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, false));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),15, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, false));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
        }

        // Up to four optional fields, each enabled and labelled by its own pair of properties
        for (int ix=1;ix<=4;ix++){
            String nomeCampo=TicketRequestSelfParking.IiIIiiiiiiIiiI("")+ix;

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(),6 + (ix - 1) * 3)){
                String nomeExibir = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(),7 + (ix - 1) * 3) ;
                if (Util.stringNullOrEmpty(nomeExibir))
                    nomeExibir = FechamentoCancelamento.IiIIiiiiiiIiiI("")+ix;
                colunas.add(new ColunaSQL(nomeCampo, nomeExibir ,30, true));
            }
        }

        if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipo)){
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),FechamentoCancelamento.IiIIiiiiiiIiiI("") ,TicketRequestSelfParking.IiIIiiiiiiIiiI(""),10,true,FechamentoCancelamento.IiIIiiiiiiIiiI(""),TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""),TicketRequestSelfParking.IiIIiiiiiiIiiI("") ,FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true,TicketRequestSelfParking.IiIIiiiiiiIiiI(""),FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),0,false));
        }
        if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(sessao.getFilial())) {
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
        }

        GridControler<PrecificacaoRN> grid = new GridControler<PrecificacaoRN> (sessao, this, colunas, false);
        grid.setUsarCheckbox(true);
        grid.addReferenciaDefault(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario ));
        if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipo)){
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        } else if (TipoFiltroPrecificacao.PRODUTOS.equals(tipo)){
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        }
        return grid;
    }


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

		try {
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
		} finally {
			sql.close();
		}
		return precificacoes;
	}


	private Precificacao montarDadoProdutos(Sessao sessao, Filial filial, Long idProduto, String modoCalculo,
			boolean calcularIcms, boolean calcularPisCofins, boolean formacaoPrecoPorFilial) {
		Precificacao dadoProdutos = new Precificacao();
		dadoProdutos.setIdProduto(idProduto);
		dadoProdutos.setDataHora(DataHoraFactory.getDataHora());
		dadoProdutos.setIdFilial(filial.getId());
		dadoProdutos.setOrigem(9);
		dadoProdutos.setIdUsuario(sessao.getIdUsuario());
		FormacaoPreco formacaoPreco;
		List<Long> idsFilial = new ArrayList<>();
		List<Filial> filiais = new ArrayList<>();

		if (formacaoPrecoPorFilial && !Util.longNullOuZero(filial.getId())) {
			formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, filial.getId(),
					dadoProdutos.getIdProduto());
			idsFilial.add(filial.getId());
			filiais.add(filial);
		} else {
			formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, dadoProdutos.getIdProduto());
			idsFilial.add(sessao.getIdFilial());
			filiais.add(sessao.getFilial());
		}

		if (UnicoSistema.isWeb()) {
			// 1072: propriedade do tipo de custo base para o cálculo do preço
			formacaoPreco.setTipoCustoBaseCalculoPreco((TipoCustoBaseCalculoPreco) PropriedadeRN.getInstance()
					.getPropriedadeEnum(filial, 1072));
		}

		dadoProdutos.setSaldoEstoque(buscaSaldoEstoqueProduto(sessao, dadoProdutos.getIdProduto(), idsFilial, filiais));
		dadoProdutos.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());

		if (!Util.bigDecimalNullOrZero(formacaoPreco.getPrecoUltimaCompra())) {
			dadoProdutos.setCustoAtual(formacaoPreco.getCustoCompra());
			dadoProdutos.setCustoNovo(formacaoPreco.getCustoCompra());
		}

		dadoProdutos.setRebaixa(formacaoPreco.getRebaixa());

		PercentuaisComposicaoPrecoProduto percentualProdutoComposicaoPreco = this
				.localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto().getId(), sessao.getFilial());

		dadoProdutos.setLucroBrutoMinimo(percentualProdutoComposicaoPreco.getLucroBrutoMinimo());
		dadoProdutos.setLucroBrutoMaximo(percentualProdutoComposicaoPreco.getLucroBrutoMaximo());
		dadoProdutos.setPercentualMarkupMinimo(percentualProdutoComposicaoPreco.getPercentualMarkupMinimo());
		dadoProdutos.setPercentualMarkupMaximo(percentualProdutoComposicaoPreco.getPercentualMarkupMaximo());
		dadoProdutos.setPrecoAtual(formacaoPreco.getPrecoVendaAjustado());
		dadoProdutos.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
		dadoProdutos.setPontoEquilibrio(
				formacaoPreco.getPontoEquilibrio().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		dadoProdutos.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		dadoProdutos.setProdutoNovo(
				formacaoPreco.getProduto().getDataUltimaComposicaoPreco() == null ? EnumSimNao.SIM : EnumSimNao.NAO);

		if (calcularIcms) {

			if (Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIcmsSaida())) {
				formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna());
			}

			if (calcularPisCofins) {
				formacaoPreco
						.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
			}

			if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
				formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());
			} else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
				formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
				formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
			}
		}

		formacaoPreco.setModoCalculoPreco(
				EnumUtils.getPorId(ModoCalculoPreco.class, modoCalculo, ModoCalculoPreco.MARGEM_CONTRIBUICAO));
		// 816: propriedade que mantém o preço de venda e recalcula a margem
		formacaoPreco.setManterPrecoVendaRecalcularMargem(
				PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 816));

		if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(modoCalculo)) {
			FormacaoPrecoRN.getInstance().calcularLucroAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
			dadoProdutos
					.setLucroDesejado(formacaoPreco.getValorLucroCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos
					.setLucroObtido(formacaoPreco.getValorLucroAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroDesejadoPercentual(
					formacaoPreco.getPercentualLucroCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroObtidoPercentual(
					formacaoPreco.getPercentualLucroAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		} else if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
			dadoProdutos.setLucroDesejado(formacaoPreco.getValorMarkupCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroObtido(formacaoPreco.getValorMarkupAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroDesejadoPercentual(formacaoPreco.getPercentualMarkupCalculado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
			dadoProdutos.setLucroObtidoPercentual(formacaoPreco.getPercentualMarkupAjustado().setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN));
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			dadoProdutos.setPautasPreco(this.getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));
		} else {
			dadoProdutos.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
			dadoProdutos.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
			dadoProdutos.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
			dadoProdutos.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
		}

		dadoProdutos.setCasasDecimaisPreco(formacaoPreco.getCasasDecimaisPreco());
		dadoProdutos.setCasasDecimaisCusto(formacaoPreco.getCasasDecimaisCusto());
		dadoProdutos.setFormacaoPreco(formacaoPreco);
		dadoProdutos.setStatusPrecoCompra(dadoProdutos.getPrecoAtual().compareTo(dadoProdutos.getPrecoNovo()) != 0 ? StatusPrecoCompra.PRECO_ALTERADO : StatusPrecoCompra.SEM_ALTERACAO);
		if(formacaoPreco.getProduto() != null && formacaoPreco.getProduto().getId() != null) {
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				FormacaoPrecoProduto fpp = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacaoPreco.getProduto().getId(), filial.getId());
				if(fpp != null) {
					formacaoPreco.setCustoAtualProduto(fpp.getPrecoCusto());
					formacaoPreco.setPrecoVendaAtual(fpp.getPreco());
				}
			}else {
				formacaoPreco.setPrecoVendaAtual(formacaoPreco.getProduto().getPreco());
				if(!Util.longNullOuZero(formacaoPreco.getProduto().getId())) {
					formacaoPreco.setCustoAtualProduto((BigDecimal)ProdutoRN.getInstance().buscarValoresPorID(formacaoPreco.getProduto().getId(), new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }).get(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
				}
			}
		}
		return dadoProdutos;
	}

	private BigDecimal buscaSaldoEstoqueProduto(Sessao sessao, Long idProduto, List<Long> idFiliais, List<Filial> filiais) {
		BigDecimal saldoEstoque = BigDecimal.ZERO;

		boolean controlarSaldoLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
		List localEstoques = new ArrayList<>();
		if (controlarSaldoLocalEstoque) {
			localEstoques = LocalEstoqueCommonRN.getInstance().buscarLista();
		}

		List<HashMap<String, Object>> listaSaldoProdutoPorFilial = ProdutoRN.getInstance().buscarSaldoPorFilial(idProduto,
				idFiliais, null, filiais, localEstoques, false, controlarSaldoLocalEstoque, true, false, true);
		for (HashMap<String, Object> saldoProdutoPorFilial: listaSaldoProdutoPorFilial) {
			// Soma apenas saldos sem local de estoque ou do local de trabalho do usuário
			if (Util.longNullOuZero((Long) saldoProdutoPorFilial.get(FechamentoCancelamento.IiIIiiiiiiIiiI(""))) || saldoProdutoPorFilial.get(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).equals(sessao.getUsuario().getIdLocalEstoqueTrabalho())) {
				saldoEstoque = saldoEstoque.add((BigDecimal) saldoProdutoPorFilial.get(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
			}
		}
		return saldoEstoque;
	}

	private PercentuaisComposicaoPrecoProduto preecheValor(BigDecimal valorLucroBrutoMinimo,
			BigDecimal valorlucroBrutoMaximo, BigDecimal valorPercentualMarkupMinimo, BigDecimal valorPercentualMarkupMaximo) {
		PercentuaisComposicaoPrecoProduto percentuais = new PercentuaisComposicaoPrecoProduto();
		percentuais.setLucroBrutoMinimo(valorLucroBrutoMinimo);
		percentuais.setLucroBrutoMaximo(valorlucroBrutoMaximo);
		percentuais.setPercentualMarkupMinimo(valorPercentualMarkupMinimo);
		percentuais.setPercentualMarkupMaximo(valorPercentualMarkupMaximo);
		return percentuais;
	}

	public List<PrecificacaoPautaPreco> getPautasFormacaoPreco(List<FormacaoPrecoPautaPreco> pautas) {
		List<PrecificacaoPautaPreco> pautasPreco = new ArrayList<>();
		if (!Util.listNullOrEmpty(pautas)) {
			for (FormacaoPrecoPautaPreco pautaPreco: pautas) {
				PrecificacaoPautaPreco precPauta = new PrecificacaoPautaPreco();
				precPauta.setIdPauta(pautaPreco.getIdPauta());
				precPauta.setPreco(pautaPreco.getPreco());
				pautasPreco.add(precPauta);
			}
		}
		return pautasPreco;
	}


    public PercentuaisComposicaoPrecoProduto localizarPercentuaisComposicaoPreco(Long idProduto, Filial filial) {
        // propriedade 203: modo de cálculo do preço
        String modoCalculoPreco = PropriedadeRN.getInstance().getPropriedadeString(filial, 203);

        // buscar Valores dos PercentuaisComposicaoPreco(lucro e markup) produto
        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        // Cria A variavel zerada(aux)
        boolean verificadorPercentualLucro = false;
        // Cria varivel do tipo PercentuaisComposicaoPrecoProduto e preenche todos os valores com os do PRODUTO
        PercentuaisComposicaoPrecoProduto precoProduto = preecheValor(produto.getLucroBrutoMinimo(), produto.getLucroBrutoMaximo(), produto.getPercentualMarkupMinimo(), produto.getPercentualMarkupMaximo());
        // verifica se algum dos dois campos está preenchido, se estiver aux recebe true
        if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
            if (!Util.bigDecimalNullOrZero(produto.getPercentualMarkupMinimo()) || !Util.bigDecimalNullOrZero(produto.getPercentualMarkupMaximo())) {
                verificadorPercentualLucro = true;
            }
        } else {
            if (!Util.bigDecimalNullOrZero(produto.getLucroBrutoMinimo()) || !Util.bigDecimalNullOrZero(produto.getLucroBrutoMaximo())) {
                verificadorPercentualLucro = true;
            }
        }
        // caso aux = false(ou seja, não foram localizados valores preenchidos no PRODUTO)
        if (!verificadorPercentualLucro) {
            // busca a familia do produto
            FamiliaProduto familiaProduto = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());
            // verifica se a familia é diferente de NULL
            if (familiaProduto != null) {
                // preenche os valores com os da FAMILIA PRODUTO
                precoProduto = preecheValor(familiaProduto.getLucroBrutoMinimo(), familiaProduto.getLucroBrutoMaximo(), familiaProduto.getPercentualMarkupMinimo(), familiaProduto.getPercentualMarkupMaximo());
                // verifica se algum dos dois campos está preenchido, se estiver aux recebe true
                if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
                    if (!Util.bigDecimalNullOrZero(familiaProduto.getPercentualMarkupMinimo()) || !Util.bigDecimalNullOrZero(familiaProduto.getPercentualMarkupMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                } else {
                    if (!Util.bigDecimalNullOrZero(familiaProduto.getLucroBrutoMinimo()) || !Util.bigDecimalNullOrZero(familiaProduto.getLucroBrutoMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                }
            }
        }
        // caso aux = false(ou seja, não foram localizados valores preenchidos no PRODUTO nem na FAMILIA PRODUTO)
        if (!verificadorPercentualLucro) {
            // busca a hierarquia do produto
            HierarquiaGrupoProduto hierarquiaGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
            // verifica se a hierarquia é diferente de NULL
            if (hierarquiaGrupoProduto != null) {
                // preenche os valores com os da HIERARQUIA
                precoProduto = preecheValor(hierarquiaGrupoProduto.getLucroBrutoMinimo(), hierarquiaGrupoProduto.getLucroBrutoMaximo(), hierarquiaGrupoProduto.getPercentualMarkupMinimo(), hierarquiaGrupoProduto.getPercentualMarkupMaximo());
                // verifica se algum dos dois campos está preenchido, se estiver aux recebe true
                if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
                    if (!Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getPercentualMarkupMinimo()) || !Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getPercentualMarkupMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                } else {
                    if (!Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getLucroBrutoMinimo()) || !Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getLucroBrutoMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                }
            }
        }
        if (filial != null && !verificadorPercentualLucro) {
            precoProduto = preecheValor(filial.getLucroBrutoMinimo(), filial.getLucroBrutoMaximo(), filial.getPercentualMarkupMinimo(), filial.getPercentualMarkupMaximo());
        }
        // retonar
        return precoProduto;
    }

    private List<Precificacao> buscarItensNotaFiscal(Sessao sessao, Long nroNota, LocalDateTime dataInicial, LocalDateTime dataFinal, boolean ajustesPrecoIgual,
                                                     boolean exibirAjustes, Long[] filiaisSelecionadas, Long[] listOperacao, List<Long> exibirItens) throws UnicoMensagemUsuarioException {
        boolean allowedMulti = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
        List<Filial> filiaisAdicionadas = new ArrayList<>();
        for (Long id : filiaisSelecionadas) {
            Filial f = FilialRN.getInstance().buscarQualquerFilialPorId(id);
            filiaisAdicionadas.add(f);
        }
        USelect us = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.KIT_PAI.getId(), TipoKit.SEM_KIT.getId()}));
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        if (!Util.longNullOuZero(nroNota)) {
            us.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, nroNota));
        }
        if (listOperacao.length != 0) {
            us.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listOperacao));
        }
        if (exibirItens != null && exibirItens.size() > 0) {
            Long[] e = new Long[exibirItens.size()];
            for (int i = 0; i < exibirItens.size(); i++) {
                e[i] = exibirItens.get(i);
            }
            us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, e));
        }
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        if (dataInicial != null) {
            us.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        String propriedade = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);
        Sql sql = new Sql(us);
        sql.executaQuery();
        boolean usaCustoMedio = PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(sessao.getFilial().getId()), 668);
        boolean simples = (sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170));
        HashMap mapcofins = new HashMap<>();
        HashMap mappis = new HashMap<>();
        HashMap mapicms = new HashMap<>();
        List<Precificacao> result = new ArrayList<>();
        try {
        while (sql.next()) {
            for (Filial f : filiaisAdicionadas) {
                Precificacao item = montarPrecificacaoItensNota(sessao, f, mapcofins, mappis, mapicms, sql.getLong(""),
                        sql.getLong(TicketRequestSelfParking.IiIIiiiiiiIiiI("")),
                        sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")),
                        propriedade, allowedMulti, usaCustoMedio, simples, sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")),
                        ajustesPrecoIgual, exibirAjustes, false, sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                if (item != null) {
                    result.add(item);
                }
            }
        }
        } finally {
            sql.close();
        }
        return result;
    }


    private List<Precificacao> buscarItensNotaFiscalWeb(Sessao sessao, List<Long> idsItensNota, List<Long> idsFiliais) throws UnicoMensagemUsuarioException {
        boolean preco_por_filial = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);

        List<Filial> filiais = new ArrayList<Filial>();
        for (Long idFilial : idsFiliais) {
            Filial filial = FilialRN.getInstance().buscarQualquerFilialPorId(idFilial);
            filiais.add(filial);
        }

        USelect uSelect = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),
                new String[] { TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),
                TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 10, true,
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),
                TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 10, true,
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));

        // subconsulta correlacionada com a consulta externa, limitada a uma linha
        USelect uSelectCusto = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        uSelectCusto.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelectCusto.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelectCusto.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelectCusto.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), true));
        uSelectCusto.setLimit(1);
        uSelect.add(new ColunaSQL(uSelectCusto));

        uSelect.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.KIT_PAI.getId(), TipoKit.SEM_KIT.getId() })); // CASO SEJA KIT FILHO NÃO BUSCA DA TABELA ITEM NF. NOTE => TipoKit.KIT_FILHO
        uSelect.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        uSelect.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        uSelect.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsItensNota.toArray(new Long[0])));
        uSelect.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(""));

        String opcao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        boolean anteciparST = PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(sessao.getFilial().getId()), 668);
        boolean calcularICMS_ST = sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170);

        HashMap mapaRelacionaFiliais = new HashMap<>();
        HashMap mapaCusto = new HashMap<>();
        HashMap mapaTributacoesNFVenda = new HashMap<>();

        List<Precificacao> itensPrecificacao = new ArrayList<Precificacao>();
        try {
        while (sql.next()) {
            Long idProduto = sql.getLong(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
            for (Filial filial : filiais) {
                Long idItemNotaFiscal = sql.getLong("");
                Long idProdutoFilial = sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                Integer cfopItemNota = sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                boolean isEntrada = false;
                boolean isBuscarPorFornecedor = false;
                boolean usarCustoUltimaEntrada = true;

                Long idFornecedor = sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                Precificacao precificacao = montarPrecificacaoItensNota(sessao, filial, mapaRelacionaFiliais, mapaCusto, mapaTributacoesNFVenda, idItemNotaFiscal, idProduto, idProdutoFilial, opcao, preco_por_filial, anteciparST, calcularICMS_ST, cfopItemNota, isEntrada, isBuscarPorFornecedor, usarCustoUltimaEntrada, idFornecedor);
                if (precificacao != null) {
                    precificacao.setNumeroNotaFiscal(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                    precificacao.setIdNotaFiscal(sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                    precificacao.setEmissao(sql.getDate(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                    precificacao.setCasasDecimaisUnd(sql.getInt(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                    precificacao.setDataUltimaPrecificacao(sql.getDate(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                    ModoCalculoPreco modoCalculoPreco = (ModoCalculoPreco) EnumUtils.getPorId(ModoCalculoPreco.class, Integer.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 203)));
                    precificacao.getFormacaoPreco().setModoCalculoPreco(modoCalculoPreco);

                    if (EmbalagemRN.getInstance().possuiEmbalagemVenda(idProduto)) {
                        precificacao.getFormacaoPreco().setEmbalagens(EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto));
                    }

                    FormacaoPreco fp = precificacao.getFormacaoPreco();
                    PercentuaisComposicaoPrecoProduto percentuais = getInstance().localizarPercentuaisComposicaoPreco(fp.getProduto().getId(), filial);
                    if (fp.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        fp.setPercentualCalculadoPrecoMinimo(percentuais.getLucroBrutoMinimo());
                        fp.setPercentualCalculadoPrecoMaximo(percentuais.getLucroBrutoMaximo());
                    } else {
                        fp.setPercentualCalculadoPrecoMinimo(percentuais.getPercentualMarkupMinimo());
                        fp.setPercentualCalculadoPrecoMaximo(percentuais.getPercentualMarkupMaximo());
                    }
                    fp.setPrecoMinimoCalculado(getInstance().calcularPrecoMinimo(precificacao.getFormacaoPreco(), percentuais, precificacao.getFormacaoPreco().getModoCalculoPreco()));
                    fp.setPrecoMaximoCalculado(getInstance().calcularPrecoMaximo(precificacao.getFormacaoPreco(), percentuais, precificacao.getFormacaoPreco().getModoCalculoPreco()));

                    itensPrecificacao.add(precificacao);
                }
            }
        }
        } finally {
            sql.close();
        }
        return itensPrecificacao;
    }


    /*
     * Builds the pricing record for an invoice item, updating cost and price when replication is enabled.
     * Returns null when the item is skipped.
     */
    private Precificacao montarPrecificacaoItensNota(Sessao sessao, Filial filial,
                                                     Map<Long, Produto> mapProdutos, Map<Long, NaturezaOperacao> mapNaturezaOperacao, Map<Long, NotaFiscal> mapNotaFiscal,
                                                     Long idNotaFiscalItem, Long idProduto, Long idNaturezaOperacao,
                                                     String modoCalculo, boolean calcularPrecoPorFilial, boolean recalcularPreco, boolean ignorarCusto, Integer precificado,
                                                     boolean ignorarJaPrecificados, boolean precoPendente, boolean dadosAdicionaisFiscalWeb, Long idNotaFiscal
    ) throws UnicoMensagemUsuarioException {
        Long idFilial = filial.getId();
        Precificacao precificacao = null;
        if (ignorarJaPrecificados && (precificado.equals(EnumPrecificado.SIM.getId()) || precificado.equals(EnumPrecificado.PENDENTE.getId())))
            return null;
        NaturezaOperacao naturezaOperacao = mapNaturezaOperacao.getOrDefault(idNaturezaOperacao, NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao));
        mapNaturezaOperacao.putIfAbsent(idNaturezaOperacao, naturezaOperacao);
        if (!naturezaOperacao.isConsideracustomedio())
            return null;
        NotaFiscalItem notaFiscalItem = NotaFiscalItemRN.getInstance().buscarPorId(idNotaFiscalItem);
        NotaFiscal notaFiscal = mapNotaFiscal.getOrDefault(notaFiscalItem.getIdnotafiscal(), NotaFiscalRN.getInstance().buscarPorId(notaFiscalItem.getIdnotafiscal()));
        mapNotaFiscal.putIfAbsent(notaFiscalItem.getIdnotafiscal(), notaFiscal);
        Produto produto = mapProdutos.getOrDefault(notaFiscalItem.getIdProduto(), ProdutoRN.getInstance().buscarPorId(notaFiscalItem.getIdProduto()));
        mapProdutos.putIfAbsent(notaFiscalItem.getIdProduto(), produto);
        FormacaoPreco formacaoPreco;
        List<Long> listaIdsFiliais = new ArrayList<>();
        List<Filial> listaFiliais = new ArrayList<>();
        if (calcularPrecoPorFilial && !Util.longNullOuZero(idFilial)) {
            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, idFilial, idProduto);
            listaIdsFiliais.add(filial.getId());
            listaFiliais.add(filial);
        } else {
            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, idProduto);
            listaIdsFiliais.add(sessao.getIdFilial());
            listaFiliais.add(sessao.getFilial());
        }

        if (formacaoPreco.getProduto() != null && formacaoPreco.getProduto().getId() != null) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacaoPreco.getProduto().getId(), idFilial);
                if (formacaoPrecoProduto != null) {
                    formacaoPreco.setPrecoVendaAtual(formacaoPrecoProduto.getPreco());
                }
            } else {
                formacaoPreco.setPrecoVendaAtual(formacaoPreco.getProduto().getPreco());
            }
        }

        if (UnicoSistema.isWeb()) {
            TipoCustoBaseCalculoPreco propriedadeEnum = (TipoCustoBaseCalculoPreco) PropriedadeRN.getInstance().getPropriedadeEnum(formacaoPreco.getIdFilial(), 1072);
            formacaoPreco.setTipoCustoBaseCalculoPreco(propriedadeEnum);
        }

        if (idNotaFiscal != null) {
            NotaFiscalItem entradaPosterior = NotaFiscalCommonRN.getInstance().buscarEntradaPosteriorNotaProduto(formacaoPreco.getIdFilial(), idNotaFiscal, idProduto);
            NotaFiscal ultimaEntrada = null;
            if (entradaPosterior != null) {
                ultimaEntrada = NotaFiscalCommonRN.getInstance().buscarPorId(entradaPosterior.getIdnotafiscal());
            }
            if (entradaPosterior != null && ultimaEntrada != null) {
                formacaoPreco.setCustoAtualProduto(entradaPosterior.getPrecoCusto());
                formacaoPreco.setDataUltimaCompra(ultimaEntrada.getEmissao());
            }
        }

        BigDecimal desconto = notaFiscalItem.getDesconto()
                .add(notaFiscalItem.getDescontoSubtotal())
                .add(notaFiscalItem.getValorIcmsIncentivado());

        if (!Util.bigDecimalNullOrZero(desconto)) {
            desconto = desconto.divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(),
                    RoundingMode.HALF_EVEN);
        }

        formacaoPreco.setDesconto(desconto);

        boolean manterPrecoAtual = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 816);
        formacaoPreco.setManterPrecoVendaRecalcularMargem(manterPrecoAtual);
        precificacao = new Precificacao();
        precificacao.setIdProduto(idProduto);
        precificacao.setIdNotaFiscal(idNotaFiscal);
        precificacao.setIdNotaFiscalItem(idNotaFiscalItem);
        precificacao.setDataHora(DataHoraFactory.getDataHora());
        precificacao.setIdFilial(idFilial);
        precificacao.setIdUsuario(sessao.getIdUsuario());
        precificacao.setCodigoFilial(filial.getCodigo());
        precificacao.setNomeFilial(filial.getRazaoSocialCompleta());
        precificacao.setDescricaoProduto(produto.getNome());
        precificacao.setCodigoProduto(produto.getCodigo());
        precificacao.setEan(produto.getEan());
        precificacao.setPrecificado(precificado);
        precificacao.setSaldoEstoque(buscaSaldoEstoqueProduto(sessao, idProduto, listaIdsFiliais, listaFiliais));
        precificacao.setQuantidadeItesNota(notaFiscalItem.getQuantidade());
        precificacao.setCustoAtual(formacaoPreco.getCustoCompra());
        precificacao.setRebaixa(formacaoPreco.getRebaixa());

        PercentuaisComposicaoPrecoProduto percentuais = localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto().getId(), sessao.getFilial());

        precificacao.setLucroBrutoMinimo(percentuais.getLucroBrutoMinimo());
        precificacao.setLucroBrutoMaximo(percentuais.getLucroBrutoMaximo());
        precificacao.setPercentualMarkupMinimo(percentuais.getPercentualMarkupMinimo());
        precificacao.setPercentualMarkupMaximo(percentuais.getPercentualMarkupMaximo());
        precificacao.setCasasDecimaisPreco(formacaoPreco.getCasasDecimaisPreco());
        precificacao.setCasasDecimaisCusto(formacaoPreco.getCasasDecimaisCusto());
        precificacao.setProdutoNovo(produto.getDataUltimaComposicaoPreco() == null ? EnumSimNao.SIM : EnumSimNao.NAO);
        precificacao.setOrigem(9);

        if (this.isReplicaCusto(sessao, idFilial)) {
            precificacao.setOrigem(2);
            formacaoPreco = atualizaCusto(sessao, formacaoPreco, notaFiscalItem, notaFiscal, idFilial, produto, naturezaOperacao, desconto, ignorarCusto);
        }

        if (this.isReplicaPreco(sessao, idFilial)) {
            formacaoPreco = atualizaPreco(sessao, formacaoPreco, notaFiscalItem, recalcularPreco, ignorarCusto, modoCalculo);
        }

        precificacao.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());
        precificacao.setCustoNovo(formacaoPreco.getCustoCompra());
        precificacao.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
        precificacao.setPrecoAtual(formacaoPreco.getPrecoVendaAjustado());
        precificacao.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
        precificacao.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
        precificacao.setStatusPrecoCompra(notaFiscalItem.getStatusPrecoItem());

        if (precoPendente && !notaFiscalItem.isPrecoPendente()) {
            return null;
        }

        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(modoCalculo)) {
            FormacaoPrecoRN.getInstance().calcularLucroAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
            precificacao.setLucroDesejado(formacaoPreco.getValorLucroCalculado());
            precificacao.setLucroObtido(formacaoPreco.getValorLucroAjustado());
            precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualLucroCalculado());
            precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualLucroAjustado());
        } else if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
            precificacao.setLucroDesejado(formacaoPreco.getValorMarkupCalculado());
            precificacao.setLucroObtido(formacaoPreco.getValorMarkupAjustado());
            precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualMarkupCalculado());
            precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualMarkupAjustado());
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            precificacao.setPautasPreco(getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));
        } else {
            precificacao.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
            precificacao.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
            precificacao.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
            precificacao.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
        }
        if (dadosAdicionaisFiscalWeb) {
            //Atualizando nota dos dados adicionais fiscal web
            MovimentoEstoque movimentoEstoque = MovimentoEstoqueRN.getInstance().buscaMovimentoNotaFiscalCustoMedioMaisRecente(notaFiscal.getIdFilial(), notaFiscal.getDataHoraEmissao(), idProduto);
            if (movimentoEstoque != null) {
                precificacao.setNotaMaisRecente(NotaFiscalRN.getInstance().buscarNumerosNotaFiscalPorListaId(Collections.singletonList(movimentoEstoque.getIdOriginal())));
            }
            formacaoPreco.setQuantidadeItemNf(notaFiscalItem.getQuantidade());
            formacaoPreco.setFatorConversaoNf(notaFiscalItem.getFatorConversao());
            formacaoPreco.setQuantidadeTotalItemNf(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getFatorConversao()));
            Map<String, Object> mapDadosEntradaItemNota = NotaFiscalCommonRN.getInstance().buscarEntradaPosteriorNotaProdutoWeb(idFilial, notaFiscal.getId(), idProduto);
            if (mapDadosEntradaItemNota != null) {
                formacaoPreco.setCustoAlteradoPor(FechamentoCancelamento.IiIIiiiiiiIiiI("") + mapDadosEntradaItemNota.get(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                BigDecimal divisor = (BigDecimal) mapDadosEntradaItemNota.get(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                BigDecimal dividendo = (BigDecimal) mapDadosEntradaItemNota.get(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                if (Util.bigDecimalNullOrZero(divisor)) {
                    divisor = BigDecimal.ONE;
                }
                formacaoPreco.setPrecoUltimaCompraAtual(dividendo.divide(divisor, 10, BigDecimal.ROUND_HALF_EVEN));
                formacaoPreco.setDataUltimaCompra(notaFiscal.getEmissao());
            }
            precificacao.setUnidade(notaFiscalItem.getUnidade());
        }
        precificacao.setFormacaoPreco(formacaoPreco);
        return precificacao;
    }


	/**
	 * Cost side. Every input field is set before the three FormacaoPrecoRN calls at the end,
	 * because those calls read the percentages and values stored here. Several divisions use
	 * quantity × embalagem with no zero check, so a zero quantity or embalagem makes them throw
	 * ArithmeticException.
	 */
	private FormacaoPreco atualizaCusto(Sessao sessao, FormacaoPreco formacaoPreco, NotaFiscalItem notaFiscalItem, NotaFiscal notaFiscal, Long idFilialOrigemEntrada, Produto produto, NaturezaOperacao naturezaOperacao, BigDecimal valorUnitarioDesconto, boolean calculaPisCofins)
			throws UnicoMensagemUsuarioException {

		// PORCENTAGEM DE ICMS
		if (isAtribuiICMS(sessao, notaFiscal, notaFiscalItem)) {
			// The internal FCP percentage is stored on its own and also added to the ICMS entry
			// percentage. For example, 12 + 2 gives 14.
			formacaoPreco.setPercentualFcpEntrada(notaFiscalItem.getPercIcmsFundoPobrezaInterno());
			formacaoPreco.setPercentualIcmsEntrada(notaFiscalItem.getPercentualIcms().add(notaFiscalItem.getPercIcmsFundoPobrezaInterno()));
			formacaoPreco.setPercentualReducaoIcmsEntrada(notaFiscalItem.getPercentualReducaoIcms());
			formacaoPreco.setPercentualDiferidoIcmsEntrada(notaFiscalItem.getPercentualIcmsDiferido());
		} else {
			// The FCP entry percentage is not reset on this branch, so it keeps whatever value the
			// FormacaoPreco already had.
			formacaoPreco.setPercentualIcmsEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualReducaoIcmsEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualDiferidoIcmsEntrada(BigDecimal.ZERO);
		}

		// Preço unitário por unidade da embalagem
		BigDecimal precoUnitario = notaFiscalItem.getPrecoUnitario().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
		// Only the unit price is divided by embalagem here. For example, a package price of 120
		// with embalagem 12 and 2 cost decimals gives 10.00.
		formacaoPreco.setCasasDecimaisPreco(produto.getCasasDecimais());
		formacaoPreco.setPrecoUltimaCompra(precoUnitario);

		if (isReplicaPreco(sessao, idFilialOrigemEntrada)) {

			// The item's own commission wins when it is non-zero; otherwise the rate comes from
			// ComissaoRN for the session filial and product.
			if (Util.bigDecimalNullOrZero(notaFiscalItem.getComissao())) {

				Comissao comissao = ComissaoRN.getInstance().getComissao(sessao.getFilial(), null, produto.getId(), null, Long.valueOf(0L), notaFiscalItem);
				formacaoPreco.setPercentualComissao(comissao.getTaxaComissaoFaturamento(true));

			} else {

				formacaoPreco.setPercentualComissao(notaFiscalItem.getComissao());

			}

		}

		// Freight, other expenses and insurance are summed and then spread per unit. For example,
		// (10 + 5 + 5) / (2 × 12) = 0.8333, which rounds to 0.83 at 2 decimals.
		BigDecimal valorFrete = notaFiscalItem.getFrete().add(notaFiscalItem.getOutrasDespesas()).add(notaFiscalItem.getSeguro());

		// Rateia frete, outras despesas e seguro por unidade
		if (valorFrete.compareTo(BigDecimal.ZERO) > 0) {
			valorFrete = valorFrete.divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
		}

		formacaoPreco.setValorFreteOutrasDespesas(valorFrete);

		BigDecimal valorIcmsSubstituicao = BigDecimal.ZERO;

		// ST only counts as cost when the operation nature does not generate an ST credit and the
		// item carries an ST value.
		if (!naturezaOperacao.isGerarCreditoIcmsST() && !Util.bigDecimalNullOrZero(notaFiscalItem.getIcmsSubstituicao())) {

			// The base for the ST percentage is the unit price minus the unit discount plus the
			// per-unit freight computed above.
			BigDecimal valorST = precoUnitario.subtract(valorUnitarioDesconto).add(valorFrete);
			// ICMS ST por unidade
			valorIcmsSubstituicao = notaFiscalItem.getIcmsSubstituicao().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);

			formacaoPreco.setValorIcmsStEntrada(valorIcmsSubstituicao);
			formacaoPreco.setPercentualIcmsStEntrada(Util.percentual(valorIcmsSubstituicao, valorST));

			// FCP ST is nested inside the ST branch, so it is ignored when ST itself does not
			// count as cost.
			if (!Util.bigDecimalNullOrZero(notaFiscalItem.getIcmsFundoPobrezaST())) {

				BigDecimal valorIcmsStFundoPobreza = notaFiscalItem.getIcmsFundoPobrezaST().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);

				formacaoPreco.setValorFcpStEntrada(valorIcmsStFundoPobreza);
				formacaoPreco.setPercentualFcpStEntrada(Util.percentual(valorIcmsStFundoPobreza, valorST));

			}

		} else {

			formacaoPreco.setValorIcmsStEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualIcmsStEntrada(BigDecimal.ZERO);
			formacaoPreco.setValorFcpStEntrada(BigDecimal.ZERO);
			formacaoPreco.setPercentualFcpStEntrada(BigDecimal.ZERO);

		}

		BigDecimal valorPisCofins = BigDecimal.ZERO;
		BigDecimal basePisCofins = BigDecimal.ZERO;
		BigDecimal percentualPisCofins = BigDecimal.ZERO;
		// PIS/COFINS is computed only when the caller asks for it and the item's PIS plus COFINS
		// is positive; otherwise all three values stay zero.
		if (calculaPisCofins) {
			BigDecimal valorTotalPisCofins = notaFiscalItem.getPis().add(notaFiscalItem.getCofins());
			if (valorTotalPisCofins.compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal percentual = notaFiscalItem.getAliquotaCofins().add(notaFiscalItem.getAliquotaPis());
				// getBasePis is the base for both taxes. For example, a base of 240 at 1.65 + 7.6
				// = 9.25% gives 22.2, which over 24 units is 0.925 per unit. The intermediate
				// scale is 10 so the rounding to cost decimals happens only once, when the value
				// is stored.
				valorPisCofins = notaFiscalItem.getBasePis().multiply(percentual.divide(Util.CEM, 10, RoundingMode.HALF_EVEN)).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
				basePisCofins = notaFiscalItem.getBasePis().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
				percentualPisCofins = Util.percentual(valorPisCofins, basePisCofins);
			}
		}

		formacaoPreco.setValorPisCofinsEntrada(valorPisCofins.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
		formacaoPreco.setBasePisCofinsEntrada(basePisCofins.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
		// The percentage is stored without the setScale applied to the value and base.
		formacaoPreco.setPercentualPisCofinsEntrada(percentualPisCofins);

		BigDecimal valorIcmsDiferencial = BigDecimal.ZERO;
		BigDecimal percentualIcmsDiferencial = BigDecimal.ZERO;

		// An explicit differential ICMS value on the item takes priority and is spread per unit.
		// Otherwise, when the compose-into-price value is non-zero, the amount is derived from the
		// unit price and that percentage through Util.valorDesconto. When both are zero, the
		// stored value and rate are zero.
		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorIcmsDiferencialEntrada())) {

			valorIcmsDiferencial = notaFiscalItem.getValorIcmsDiferencialEntrada().divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
			percentualIcmsDiferencial = notaFiscalItem.getAliquotaIcmsDiferencialEntrada();

		} else if (!Util.bigDecimalNullOrZero(notaFiscalItem.getIcmsDiferencialComporPreco())) {

			percentualIcmsDiferencial = notaFiscalItem.getPercIcmsDiferencialComporPreco();
			valorIcmsDiferencial = Util.valorDesconto(precoUnitario, percentualIcmsDiferencial, produto.getCasasDecimaisPrecoCusto().intValue());

		}

		formacaoPreco.setValorIcmsDiferencialEntrada(valorIcmsDiferencial);
		formacaoPreco.setAliquotaIcmsDiferencialEntrada(percentualIcmsDiferencial);

		// Se a natureza gera crédito de IPI, o IPI não compõe o custo
		if (!naturezaOperacao.isGerarCreditoIPI()) {

			// A null calculation mode is treated as ALIQUOTA.
			ModoCalculoIPI modoCalculoIPI = notaFiscalItem.getModoCalculoIPI() == null ? ModoCalculoIPI.ALIQUOTA : notaFiscalItem.getModoCalculoIPI();

			if (modoCalculoIPI.equals(ModoCalculoIPI.ALIQUOTA)) {

				BigDecimal baseIpi = notaFiscalItem.getBaseIpi();
				// The IPI base is divided by quantity and then by embalagem, and each division is
				// skipped when its divisor is null or zero. A null base stays null and is stored
				// as-is.
				if (!Util.bigDecimalNullOrZero(notaFiscalItem.getBaseIpi())) {
					if (!Util.bigDecimalNullOrZero(notaFiscalItem.getQuantidade())) {
						baseIpi = baseIpi.divide(notaFiscalItem.getQuantidade(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
					}
					if (!Util.bigDecimalNullOrZero(notaFiscalItem.getEmbalagem())) {
						baseIpi = baseIpi.divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
					}
				}

				formacaoPreco.setValorBaseIpi(baseIpi);
				formacaoPreco.setPercentualIpi(notaFiscalItem.getPercentualIpi());

				BigDecimal valorIPI = Util.valorDesconto(baseIpi, notaFiscalItem.getPercentualIpi(), produto.getCasasDecimaisPrecoCusto().intValue());
				formacaoPreco.setValorIpi(valorIPI);
			} else if (modoCalculoIPI.equals(ModoCalculoIPI.UNIDADE)) {

				formacaoPreco.setPercentualIpi(BigDecimal.ZERO);

				if (!Util.bigDecimalNullOrZero(notaFiscalItem.getPercentualIpi())) {

					formacaoPreco.setValorIpi(notaFiscalItem.getPercentualIpi().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));

				}

			}

		}

		// The next four values are set only when the item total is non-zero; otherwise the
		// FormacaoPreco keeps its previous value. The per-unit figures come from NotaFiscalItemRN.
		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getFreteConhecimento())) {

			formacaoPreco.setValorFreteConhecimento(NotaFiscalItemRN.getInstance().getFreteUnitarioConhecimento(notaFiscalItem, produto));

		}

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorVendor())) {

			formacaoPreco.setValorVendor(NotaFiscalItemRN.getInstance().getVendorUnitarioConhecimento(notaFiscalItem, produto));

		}

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorLancamentoSpedCusto())) {

			formacaoPreco.setValorLancamentoSpedCusto(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSped(notaFiscalItem, produto));

		}

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getValorLancamentoSpedCustoDebito())) {

			formacaoPreco.setValorLancamentoSpedCustoDebito(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSpedDebito(notaFiscalItem, produto));

		}

		// Order matters. ICMS entry is computed first from the percentage set above, then the
		// deferral and reduction adjustment, then the purchase cost.
		FormacaoPrecoRN.getInstance().calcularValorIcmsEntrada(formacaoPreco, formacaoPreco.getPercentualIcmsEntrada());
		FormacaoPrecoRN.getInstance().calcularValorIcmsEntradaAtravesDiferimento(formacaoPreco, formacaoPreco.getPercentualDiferidoIcmsEntrada(), formacaoPreco.getPercentualReducaoIcmsEntrada());
		FormacaoPrecoRN.getInstance().calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());

		return formacaoPreco;

	}

	/**
	 * Sale side. Item values are copied only when the item has a non-zero adjusted sale price. The
	 * calculation mode is always set and calcularPreco always runs, so without an adjusted price
	 * the existing sale percentages are reused.
	 */
	private FormacaoPreco atualizaPreco(Sessao sessao, FormacaoPreco formacaoPreco, NotaFiscalItem notaFiscalItem, boolean tributacao, boolean considerarSaida, String modoCalculoPreco) {

		if (!Util.bigDecimalNullOrZero(notaFiscalItem.getPrecoVendaAjustado())) {

			// A taxed product takes its percentages from the product registry only when the caller
			// passes tributacao; in every other case they come from the values typed on the item.
			if (tributacao && formacaoPreco.getProduto().getTributacao().equals(TributacaoProduto.TRIBUTADO.getId())) {
				formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna());
				if (considerarSaida) {
					// Sale PIS/COFINS is taken from ProdutoCommonRN only when considerarSaida is
					// true; otherwise the current value is left unchanged.
					formacaoPreco.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
				}
				// With ALIQUOTA, the IPI rate goes into the variable sales expense percentage.
				// With UNIDADE, it becomes a fixed sale IPI value and that percentage is zeroed.
				// With any other mode, neither field is changed.
				if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());
				} else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
					formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
				}
			} else {
				// The item's sale ICMS overwrites the current value only when the FormacaoPreco
				// allows it to be typed.
				if (formacaoPreco.isHabilitaIcmsSaidaParaDigitacao()) {
					formacaoPreco.setPercentualIcmsSaida(notaFiscalItem.getValorICMSSaida());
				}
				formacaoPreco.setPercentualPisCofinsSaida(notaFiscalItem.getAliquotaPisCofinsSaidaPreco());
				if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setPercentualDespesasVariaveisVenda(notaFiscalItem.getPercentualIPISaida());
				} else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
					formacaoPreco.setValorIpiSaida(notaFiscalItem.getPercentualIPISaida());
					formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
				}
			}

			formacaoPreco.setPercentualOutrosImpostosPreco(notaFiscalItem.getOutrosImpostosPreco());
			formacaoPreco.setValorCustoIndireto(notaFiscalItem.getCustoOperacional());
			// Other taxes and other values reach the cost only when the session permits them;
			// otherwise the current values are kept.
			if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(sessao)) {
				formacaoPreco.setPercentualOutrosImpostosCusto(notaFiscalItem.getOutrosImpostosCusto());
				formacaoPreco.setValorOutrosImpostosCusto(notaFiscalItem.getValorOutrosImpostosCusto());
			}
			if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(sessao)) {
				formacaoPreco.setValorOutrosValoresCusto(notaFiscalItem.getOutrosValoresCusto());
				formacaoPreco.setPercentualOutrosValoresCusto(notaFiscalItem.getPercentualOutrosValoresCusto());
			}
			formacaoPreco.setPercentualComissao(notaFiscalItem.getComissao());
			formacaoPreco.setPercentualLucroAjustado(notaFiscalItem.getPercentualLucroAjustado());
			formacaoPreco.setPercentualMarkupAjustado(notaFiscalItem.getPercentualMarkupAjustado());
		}
		// The mode is looked up by its id string, with MARGEM_CONTRIBUICAO passed as the fallback.
		formacaoPreco.setModoCalculoPreco(EnumUtils.getPorId(ModoCalculoPreco.class, modoCalculoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO));

		FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

		return formacaoPreco;
	}

	/**
	 * Verifica se os percentuais de ICMS do item devem ser atribuídos à formação de preço
	 * 
	 * @param sessao
	 * @param notaFiscal
	 * @param notaFiscalItem
	 * @return boolean
	 */
	private boolean isAtribuiICMS(Sessao sessao, NotaFiscal notaFiscal, NotaFiscalItem notaFiscalItem) {

		// The checks run in sequence and each can only turn the result to false. Simples Nacional,
		// or property 177 being off, returns false on its own. Property 177 being on keeps
		// whatever the first check decided.
		boolean retorno = true;

		// Nota de entrada de terceiros com CST 10/70 e a propriedade 209 ativa
		if (notaFiscal.isNotaEntrada() && !notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 209)
				&& NotaFiscalItemCommonRN.getInstance().isCST1070(notaFiscalItem, sessao.getFilial())) {
			retorno = false;
		}

		// The tax-regime check runs even when the first check already returned false, so it can
		// only confirm false, never restore true.
		if (sessao.getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
			retorno = false;
		} else {

			// Fora do Simples Nacional depende da propriedade 177
			if (sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 177)) {
				retorno = false;
			}
		}

		return retorno;
	}

	/**
	 * Verifica se a replicação é de custo
	 * 
	 * @param sessao
	 * @param idFilialOrigem
	 * @return boolean
	 */
	private boolean isReplicaCusto(Sessao sessao, Long idFilialOrigem) {

		// Tipo de replicação de preço/custo entre filiais
		int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588);

		// Returns true when the session filial is the origin filial, or when the replication type
		// includes cost. A null origin never equals the session id, so the result then depends
		// only on the type.
		if (!sessao.getIdFilial().equals(idFilialOrigem)
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue()) {
			return false;
		}

		return true;
	}

	/**
	 * Verifica se a replicação é de preço
	 * 
	 * @param sessao
	 * @param idFilialOrigem
	 * @return boolean
	 */
	private boolean isReplicaPreco(Sessao sessao, Long idFilialOrigem) {

		// Tipo de replicação de preço/custo entre filiais
		int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588);

		// Same rule as isReplicaCosto's counterpart above, but accepting the price types. When
		// this returns false, the commission in atualizaCusto is not updated.
		if (!sessao.getIdFilial().equals(idFilialOrigem)
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()
				&& tipoReplicacao != TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue()) {
			return false;
		}

		return true;
	}

	
	/**
	 * Builds a new Precificacao by copying the Precificado field by field. Fields not set here,
	 * such as the id and the percentage fields, keep whatever a new Precificacao starts with.
	 */
	public Precificacao getPrecificacao(Precificado precificado) {
		Precificacao precificacao = new Precificacao();
		
		precificacao.setIdProduto(precificado.getIdProduto());
		precificacao.setIdFilial(precificado.getIdFilial());
		precificacao.setIdUsuario(precificado.getIdUsuario());
		precificacao.setDataHora(precificado.getDataHora());
		precificacao.setSaldoEstoque(precificado.getSaldoEstoque());
		precificacao.setPrecoCompra(precificado.getPrecoCompra());
		precificacao.setCustoAtual(precificado.getCustoAtual());
		precificacao.setCustoNovo(precificado.getCustoNovo());
		precificacao.setPrecoAtual(precificado.getPrecoAtual());
		precificacao.setPrecoNovo(precificado.getPrecoNovo());
		precificacao.setPontoEquilibrio(precificado.getPontoEquilibrio());
		precificacao.setCustoAquisicao(precificado.getCustoAquisicao());
		precificacao.setLucroDesejado(precificado.getLucroDesejado());
		precificacao.setLucroObtido(precificado.getLucroObtido());
		precificacao.setOrigem(precificado.getOrigem());
		precificacao.setIdNotaFiscalItem(precificado.getIdNotaFiscalItem());
		precificacao.setDataProgramacao(precificado.getDataProgramacao());
		// Only one pauta form is filled. With the feature active, the list is set and precoPauta1
		// to 4 stay unset; otherwise the list stays unset.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			precificacao.setPautasPreco(getPautasPrecificacao(precificado.getPautasPreco()));
		} else {
			precificacao.setPrecoPauta1(precificado.getPrecoPauta1());
			precificacao.setPrecoPauta2(precificado.getPrecoPauta2());
			precificacao.setPrecoPauta3(precificado.getPrecoPauta3());
			precificacao.setPrecoPauta4(precificado.getPrecoPauta4());
		}
		return precificacao;
	}

	/**
	 * Null or empty input gives an empty list, never null, so setPautasPreco always gets a list.
	 * Only idPauta and preco are carried over.
	 */
	private List<PrecificacaoPautaPreco> getPautasPrecificacao(List<PrecificadoPautaPreco> pautas) {	
		List<PrecificacaoPautaPreco> pautasPrecificacao = new ArrayList<PrecificacaoPautaPreco>();
		if(!Util.listNullOrEmpty(pautas)) {
			for (PrecificadoPautaPreco pauta : pautas) {
				PrecificacaoPautaPreco pautaPreco = new PrecificacaoPautaPreco();
				pautaPreco.setIdPauta(pauta.getIdPauta());
				pautaPreco.setPreco(pauta.getPreco());		
				pautasPrecificacao.add(pautaPreco);
			}
		}
		return pautasPrecificacao;
	}

	/**
	 * Marks a row PENDENTE with status PRECO_ALTERADO_USUARIO when its product is in idsProduto
	 * and either its filial equals idFilial or the type is one of the three replication types.
	 * Example: with idFilial 1, a row of filial 2 is marked under REPLICAR_PRECO but skipped when
	 * tipoReplicacao is null. Each row needs a non-null filial id, because equals is called on it.
	 */
	public void marcarItemComoPrecificadoProdutoFilial(List<Long> idsProduto, Long idFilial, List<Precificacao> precificacoes, TipoReplicacaoPrecoCusto tipoReplicacao) {
		for (Precificacao precificacao : precificacoes) {
			if (idsProduto.contains(precificacao.getIdProduto())) {
				if (   precificacao.getIdFilial().equals(idFilial)
						|| TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacao)
						|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacao)
						|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.equals(tipoReplicacao)) {
					precificacao.setPrecificado(EnumPrecificado.PENDENTE.getId());
					precificacao.setStatusPrecoCompra(StatusPrecoCompra.PRECO_ALTERADO_USUARIO);
				}
			}
		}
	}

	/**
	 * Unlike the product and filial variant, this marks every row PENDENTE with no filter and
	 * leaves statusPrecoCompra untouched.
	 */
	public void marcarItensComoPrecificado(List<Precificacao> precificacoes) {
		for (Precificacao precificacao : precificacoes) {
			precificacao.setPrecificado(EnumPrecificado.PENDENTE.getId());
		}
	}

	/**
	 * Each row is altered and then, with the feature active, its pautas are saved under the row's
	 * id. An exception on one item ends the loop, and the items before it have already been passed
	 * to the DAO.
	 */
	public void gravarLista(Sessao sessao, List<Precificacao> precificacoes)
	throws UnicoMensagemUsuarioException {
		for (Precificacao precificacao : precificacoes) {
			getDao().alterar(sessao, precificacao);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				PrecificacaoPautaPrecoRN.getInstance().gravarLista(sessao, precificacao.getId(), precificacao.getPautasPreco());
			}
		}
	}

	/**
	 * Compares every row with every formacao, so cost grows with the product of the two sizes. If
	 * several formacoes match the same product and filial, the last one applied wins. A null
	 * valorPropriedade makes each fill look the property up for that formacao's filial.
	 */
	public void preencherValoresDasFormacoesDePrecoNasPrecificacoes(List<Precificacao> precificacoes, List<FormacaoPreco> formacoes, String valorPropriedade) {
		for (Precificacao precificacao : precificacoes) {
			for (FormacaoPreco formacao : formacoes) {
				if ( formacao.getProduto().getId().equals(precificacao.getIdProduto()) && formacao.getIdFilial().equals(precificacao.getIdFilial()) ) {
					preencherValoresDaFormacaoDePrecoNaPrecificacao(precificacao, formacao, valorPropriedade);
				}
			}
		}
	}
	
	/**
	 * Reads the pricing-mode property once, for idFilial only, and uses it for every row,
	 * including rows of other filiais reached through replication. A row is filled only if it
	 * passes the filial or replication test and also matches at least one of the product, family,
	 * hierarchy or supplier criteria.
	 */
	public void preencherValoresDasFormacoesDePrecoNasPrecificacoes(List<Precificacao> precificacoes, List<FormacaoPreco> formacoes, 
			Long idFilial, Long idProduto, Long idFamilia, Long idHierarquia, Long idFornecedor, TipoReplicacaoPrecoCusto tipoReplicacao) {
		// 203: propriedade da filial com o modo de cálculo de preço
		String valorPropriedade = PropriedadeRN.getInstance().getPropriedadeString(FilialRN.getInstance().buscarPorId(idFilial), 203);
		
		for (Precificacao precificacao : precificacoes) {
			for (FormacaoPreco formacao : formacoes) {
				if ( formacao.getProduto().getId().equals(precificacao.getIdProduto()) && formacao.getIdFilial().equals(precificacao.getIdFilial()) ) {
					boolean replicarPrecoProduto = formacao.getProduto().getId().equals(idProduto);
					// Family and supplier are checked for null before equals, but hierarchy is
					// not. Each product must therefore have a non-null hierarchy id.
					boolean replicarPrecoFamilia = formacao.getProduto().getIdFamilia() != null && formacao.getProduto().getIdFamilia().equals(idFamilia); 
					boolean replicarPrecoHierarquia = formacao.getProduto().getIdHierarquia().equals(idHierarquia);
					boolean replicarPrecoFornecedor = formacao.getProduto().getIdFornecedor() != null && formacao.getProduto().getIdFornecedor().equals(idFornecedor);
					// Example: idFilial 1, a row of filial 3, tipo REPLICAR_CUSTO, and the
					// product's family 7 equal to idFamilia 7. The row is filled. With a null
					// tipo, the same row is skipped because its filial differs.
					if(	   (precificacao.getIdFilial().equals(idFilial) 
							|| TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacao)
							|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacao)
							|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.equals(tipoReplicacao))
							&& (   replicarPrecoProduto
							|| replicarPrecoFamilia
							|| replicarPrecoHierarquia
							|| replicarPrecoFornecedor) ) {
						preencherValoresDaFormacaoDePrecoNaPrecificacao(precificacao, formacao, valorPropriedade);
					}
				}
			}
		}
	}

	/**
	 * Overwrites the row's profit, cost, price, pauta and schedule fields with the formacao's
	 * adjusted values. The profit source depends on the filial's pricing mode.
	 */
	public void preencherValoresDaFormacaoDePrecoNaPrecificacao(Precificacao precificacao, FormacaoPreco formacaoPreco, String valorPropriedade) {
		
		// A null value means the caller did not resolve the mode, so the same filial property is
		// read for this formacao's own filial.
		if(valorPropriedade==null) {
			valorPropriedade = PropriedadeRN.getInstance().getPropriedadeString(FilialRN.getInstance().buscarPorId(formacaoPreco.getIdFilial()), 203);
		}
		
		// Compared as the string form of the MARKUP id. Any other value, including a null lookup
		// result, takes the lucro branch.
		if (ModoCalculoPreco.MARKUP.getId().toString().equals(valorPropriedade)) {
			precificacao.setLucroDesejado(formacaoPreco.getValorMarkupCalculado());
			precificacao.setLucroObtido(formacaoPreco.getValorMarkupAjustado());
			precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualMarkupCalculado());
			precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualMarkupAjustado());
		} else {
			precificacao.setLucroDesejado(formacaoPreco.getValorLucroCalculado());
			precificacao.setLucroObtido(formacaoPreco.getValorLucroAjustado());
			precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualLucroCalculado());
			precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualLucroAjustado());
		}
		precificacao.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
		precificacao.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		precificacao.setDescricaoReplicacaoProduto(formacaoPreco.getDescricaoTipoReplicacaoPrecoProduto());
		precificacao.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());
		// The new price is the formacao's adjusted sale price, and the new cost is its purchase
		// cost.
		precificacao.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
		precificacao.setCustoNovo(formacaoPreco.getCustoCompra());
		// Same feature rule as in getPrecificacao: the list form with the feature on, the four
		// fixed pauta fields with it off.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			precificacao.setPautasPreco(getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));			
		} else {
			precificacao.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
			precificacao.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
			precificacao.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
			precificacao.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
		}
		precificacao.setDataProgramacao(formacaoPreco.getDataProgramada());
		precificacao.setDescricaoReplicacaoProduto(formacaoPreco.getDescricaoTipoReplicacaoPrecoProduto());
	}	
	
	public void excluirPorIdUsuario(Sessao sessao, Long idUsuario) {
		getDao().excluirPorIdUsuario(sessao, idUsuario);
	}

	/**
	 * With the feature active, each loaded row gets its pautas through a separate lookup by its
	 * id. A null or empty result is returned as it is, with no lookups.
	 */
	public List<Precificacao> buscaListaPorIdUsuario(Long id) {
		List<Precificacao> precificacoes = getDao().buscaListaPorIdUsuario(id);
		if(!Util.listNullOrEmpty(precificacoes) 
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO))
		{
			for (Precificacao precificacao : precificacoes) {
				precificacao.setPautasPreco(PrecificacaoPautaPrecoRN.getInstance().buscarListaPorIdPrecificacao(precificacao.getId()));
			}
		}
		return precificacoes;
	}
	
	/**
	 * Narrows the inherited DAO with a cast, so the DAO set up for this rule must be a
	 * PrecificacaoDAO or a ClassCastException is thrown.
	 */
	@Override
	public PrecificacaoDAO getDao() {
		return (PrecificacaoDAO) super.getDao();
	}
	
	/**
	 * Puts the same percentage into both the markup minimum and the gross profit minimum, so
	 * whichever mode is used finds it. Example: 20 sets both fields to 20.
	 */
	public BigDecimal calcularPrecoMinimo(FormacaoPreco formacao, BigDecimal percentualPrecoMinimo, ModoCalculoPreco modoCalculoPreco) {
		
		PercentuaisComposicaoPrecoProduto percentuais = new PercentuaisComposicaoPrecoProduto();
		percentuais.setPercentualMarkupMinimo(percentualPrecoMinimo);
		percentuais.setLucroBrutoMinimo(percentualPrecoMinimo);
		return calcularPrecoMinimo(formacao, percentuais, modoCalculoPreco);
	}

	/**
	 * Mirrors the minimum overload: one percentage fills both the markup maximum and the gross
	 * profit maximum.
	 */
	public BigDecimal calcularPrecoMaximo(FormacaoPreco formacao, BigDecimal percentualPrecoMaximo, ModoCalculoPreco modoCalculoPreco) {
		PercentuaisComposicaoPrecoProduto percentuais = new PercentuaisComposicaoPrecoProduto();
		percentuais.setPercentualMarkupMaximo(percentualPrecoMaximo);
		percentuais.setLucroBrutoMaximo(percentualPrecoMaximo);
		return calcularPrecoMaximo(formacao, percentuais, modoCalculoPreco);
	}
	
	/**
	 * Same recomputation, with the given percentage used directly as the adjusted markup or
	 * profit. Any mode other than MARKUP falls to MARGEM_CONTRIBUICAO.
	 */
	public BigDecimal calcularPrecoSugerido(FormacaoPreco formacao, BigDecimal percentualAjustado, ModoCalculoPreco modoCalculoPreco) {
		FormacaoPreco formacaoPrecoAjustado = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
			formacaoPrecoAjustado.setPercentualMarkupAjustado(percentualAjustado);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoAjustado.setPercentualLucroAjustado(percentualAjustado);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoAjustado.getPrecoVendaAjustado();
	}

	/**
	 * Takes the mode from the formacao itself rather than from a parameter, so a formacao with no
	 * mode set is priced by MARGEM_CONTRIBUICAO.
	 */
	public BigDecimal calcularPrecoPeloPercentualDefinido(FormacaoPreco formacao, BigDecimal percentualPreco) {
		FormacaoPreco formacaoPrecoAjustado = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(formacao.getModoCalculoPreco())) {
			formacaoPrecoAjustado.setPercentualMarkupAjustado(percentualPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoAjustado.setPercentualLucroAjustado(percentualPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoAjustado.getPrecoVendaAjustado();
	}
	

	
	/**
	 * Retorna a instância dessa regra de negócio
	 * @return instância dessa regra de negócio
	 */
	public static PrecificacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PrecificacaoRN.class);
	}

	
	/**
	 * Writes the minimum percentage for the chosen mode into the FormacaoPreco returned by
	 * duplicarFormacaoPreco, recomputes the adjusted price from that percentage, and returns the
	 * resulting adjusted sale price. A null mode, or any mode other than MARKUP, uses the
	 * MARGEM_CONTRIBUICAO calculation with the gross profit minimum.
	 */
	public BigDecimal calcularPrecoMinimo(
				FormacaoPreco formacao,
				PercentuaisComposicaoPrecoProduto percentuais,
				ModoCalculoPreco modoCalculoPreco) {
		
		FormacaoPreco formacaoPrecoMinimo = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
			formacaoPrecoMinimo.setPercentualMarkupAjustado(percentuais.getPercentualMarkupMinimo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMinimo, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoMinimo.setPercentualLucroAjustado(percentuais.getLucroBrutoMinimo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMinimo, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoMinimo.getPrecoVendaAjustado();
	}

	/**
	 * Same steps as calcularPrecoMinimo, but reads the maximum percentages.
	 */
	public BigDecimal calcularPrecoMaximo(
			FormacaoPreco formacao,
			PercentuaisComposicaoPrecoProduto percentuais,
			ModoCalculoPreco modoCalculoPreco) {
		
		FormacaoPreco formacaoPrecoMaximo = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
			formacaoPrecoMaximo.setPercentualMarkupAjustado(percentuais.getPercentualMarkupMaximo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMaximo, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoMaximo.setPercentualLucroAjustado(percentuais.getLucroBrutoMaximo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMaximo, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoMaximo.getPrecoVendaAjustado();
	}
}
