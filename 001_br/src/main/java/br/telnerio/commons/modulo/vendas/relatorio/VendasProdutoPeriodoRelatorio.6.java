package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasProdutoPeriodoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;
import java.time.LocalDate;
import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio {

    private List<Filial> filiais = null;
    private boolean converterUnidadeMedidaProduto = false;

    private USelect montaSqlVenda(AgrupadorVendasProdutoPeriodoRelatorio agrupador,
                                  LocalDate dataInicial,
                                  LocalDate dataFinal,
                                  boolean exibirSomentePositivos,
                                  List<HierarquiaGrupoProduto> grupos,
                                  Long[] idsGrupoProduto,
                                  Entidade gradeEntidadeUm,
                                  Entidade gradeEntidadeDois,
                                  Entidade gradeEntidadeTres,
                                  Entidade gradeEntidadeQuatro,
                                  Usuario operadorCaixa,
                                  Long idNaturezaOperacao,
                                  Long idModeloDoc,
                                  Long idOperacaoEstoque,
                                  Produto produto,
                                  String codigoDeBarras,
                                  int fabricante,
                                  boolean naoInformado,
                                  Promocao promo,
                                  Long idMeioRecebimento,
                                  Long col1Xml,
                                  Long endereco,
                                  Long idListaProduto,
                                  Long codigoGerenciarEntidade,
                                  List<ModeloNotaFiscal> modelos,
                                  Long grupoImpostoCol1,
                                  Long grupoImpostoCol2,
                                  String[] agregacao,
                                  boolean predominancia) {
        boolean pautaFreteGrupoImpostoHabilitada = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
        USelect selectVendaProdutoPeriodo = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""));

        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ""));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));

        if (converterUnidadeMedidaProduto) {
            selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
            selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        }

        selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));

        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));

        USelect selectReferencia = new USelect(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
        selectReferencia.add(new ColunaSQL("", ""));
        selectReferencia.add(new Referencia("", ""));
        selectReferencia.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(selectReferencia));

        USelect selectCompraProduto = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        selectCompraProduto.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectCompraProduto.add(new Referencia("", ""));
        selectCompraProduto.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(selectCompraProduto));

        ColunaSQL coluna = new ColunaSQL(Funcao.DATE_TO_CHAR, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));

        coluna.setParametrosFuncao(new Object[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")});
        selectVendaProdutoPeriodo.add(coluna);

        if (AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO.equals(agrupador)) {
            selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
            selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        }
        selectVendaProdutoPeriodo.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia(""));
        selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        selectVendaProdutoPeriodo.add(new Referencia("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        if (UnicoSistema.isGnioOrPlus()) {
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        }

        selectVendaProdutoPeriodo.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));
        selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        if (exibirSomentePositivos) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }

        if (UnicoSistema.isGnioOrPlus()) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        }

        if (!Util.listNullOrEmpty(grupos)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) grupos.toArray(new HierarquiaGrupoProduto[0])));
        }

        if (!Util.arrayNullOrEmpty(idsGrupoProduto)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsGrupoProduto));
        }

        if (gradeEntidadeUm != null) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeUm.getId()));
        }

        if (operadorCaixa != null) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, operadorCaixa.getCodigo()));
        }

        if (!Util.longNullOuZero(idNaturezaOperacao)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
        }

        if (!Util.longNullOuZero(idModeloDoc)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModeloDoc));
        }

        if (!Util.longNullOuZero(idOperacaoEstoque)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoEstoque));
        }

        if (gradeEntidadeDois != null) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeDois.getId()));
        }

        if (gradeEntidadeTres != null) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeTres.getId()));
        }
        if (produto != null) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }

        if (!Util.stringNullOrEmpty(codigoDeBarras)) {
            if (codigoDeBarras.contains(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))) {
                String[] partesCodBarras = codigoDeBarras.split(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                for (int posicao = 0; posicao < partesCodBarras.length; posicao++) {
                    selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTEM, partesCodBarras[posicao]));
                    if (posicao < partesCodBarras.length - 1)
                        selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.E));
                }
            } else {
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTEM, codigoDeBarras));
            }
        }

        if (gradeEntidadeQuatro != null) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeQuatro.getId()));
        }

        boolean deveTrazerSemFabricante = naoInformado;
        if (fabricante == 1) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (fabricante == 2) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }

        if (deveTrazerSemFabricante || (promo != null && promo.getId().longValue() != -1)) {

            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI("")));

            if (deveTrazerSemFabricante) {
                selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
            }

            if ((promo != null && promo.getId().longValue() != -1)) {
                selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, promo.getId()));
            }
        }

        if (idMeioRecebimento != null && !idMeioRecebimento.equals(-1l)) {
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

            selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.E));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            if (pautaFreteGrupoImpostoHabilitada) {
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMeioRecebimento));
            } else {
                selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMeioRecebimento));
            }

            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.OU));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMeioRecebimento));
            if (idMeioRecebimento.equals(0l)) {
                selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.OU));
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, -1));
            }
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.longNullOuZero(col1Xml)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, col1Xml));
        }

        if (!Util.longNullOuZero(endereco)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, endereco));
        }

        if (!Util.longNullOuZero(idListaProduto)) {
            Long[] idsProdutos = (Long[]) ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0]);
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos));
        }

        if (!Util.listNullOrEmpty(modelos)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, modelos));
        }

        if (!Util.arrayNullOrEmpty(agregacao)) {
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
            selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.E));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            for (int posicao = 0; posicao < agregacao.length; posicao++) {
                if (posicao > 0) {
                    selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.OU));
                }
                if (predominancia) {
                    selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, agregacao[posicao]));
                } else {
                    selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, agregacao[posicao]));
                }
            }
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.longNullOuZero(grupoImpostoCol1)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, grupoImpostoCol1));
        }

        if (!Util.longNullOuZero(grupoImpostoCol2)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, grupoImpostoCol2));
        }

        if(!Util.longNullOuZero(codigoGerenciarEntidade) ){
            Long[] ids = (Long[]) ListaEntidadeItemRN.getInstance().buscarIdsEntidades(codigoGerenciarEntidade).toArray(new Long[0]);
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
        }
        return selectVendaProdutoPeriodo;
    }

}
