package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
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
    
    /**
     * Método responsável por montar a sql de devolução para o relatório
     *
     * @return Select montado
     */
    private USelect montaSqlDevolucao(
            AgrupadorVendasProdutoPeriodoRelatorio agrupador,
            LocalDate dataInicial, LocalDate dataFinal,
            boolean filtrarSaldoPositivo,
            List<HierarquiaGrupoProduto> lstGruposProdutos,
            Long[] idsGrupoProduto,
            Entidade empresa, Entidade cliente,
            Entidade vendedor, Entidade fornecedor,
            Usuario usr, Long idTerminal, Long idOperador,
            Long idCategoria, Produto produto, String descricaoProduto, int producaoPropria,
            Long idFabricante, Long idMarca, Long idListaProduto, Long idListaEntidade, Long idSetor, Long idSubCategoria) {

        USelect usql = new USelect(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        Condicao cond = null;
        ColunaSQL col = null;

        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));

        usql.add(new ColunaSQL(new Formula(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).
                mais(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                mais(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")), DAVPDVFacade.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(new Formula(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).
                mais(DAVPDVFacade.IiIIiiiiiiIiiI("")), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        
        if (this.converterUnidadeMedidaProduto) {
            usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                    new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                    new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        }

        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")}));

        col = new ColunaSQL(Funcao.DATE_TO_CHAR, "", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""));
        col.setParametrosFuncao(new Object[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")});
        usql.add(col);

        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(new Coalesce(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));

        // JOIN's
        usql.add(new Referencia("", "", DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        // WHERE
        if (filtrarSaldoPositivo) {
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }
        usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()));
        
        cond = new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial);
        usql.add(cond);
        cond = new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal);
        usql.add(cond);

        usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) this.filiais.toArray(new Filial[0])));
        
        if (vendedor != null) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
        }

        if (empresa != null) {
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa.getId()));
        }

        if (usr != null) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, usr.getId()));
        }
        
        if (!Util.longNullOuZero(idOperador)) {
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperador));
        }
        
        if (!Util.longNullOuZero(idTerminal)) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTerminal));
        }

        if (!Util.longNullOuZero(idCategoria)) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idCategoria));
        }

        if (!Util.listNullOrEmpty(lstGruposProdutos)) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.CONTIDO_EM,
                            (AbstractPojo[]) lstGruposProdutos.toArray(new HierarquiaGrupoProduto[0])));
        }
        
        if (!Util.arrayNullOrEmpty(idsGrupoProduto)) {
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsGrupoProduto));
        }

        if (cliente != null) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getId()));
        }

        if (produto != null) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            produto.getId()));
        }
        
        if (!Util.stringNullOrEmpty(descricaoProduto)) {
            
            if (descricaoProduto.contains(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))) {

                String[] descricao = descricaoProduto.split(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                int cont=0;
                
                while (cont < descricao.length) {
                    usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricao[cont]));

                    if (cont < descricao.length - 1) {
                        usql.add(new Condicao(OperadorLogico.E));
                    }
                    cont++;
                }
                
            } else {
                usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricaoProduto));
            }
        }
        
        if (producaoPropria == 1) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (producaoPropria == 2) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }
        
        if (!Util.longNullOuZero(idFabricante)) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idFabricante));
        }
        
        if (!Util.longNullOuZero(idMarca)) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idMarca));
        }
        
        if (fornecedor != null) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            fornecedor.getId()));
        }
        
        if (!Util.longNullOuZero(idListaProduto)) {
            ListaProdutoItemRN itemRN = ListaProdutoItemRN.getInstance();
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.CONTIDO_EM,
                            (Long[]) itemRN.buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }
        
        if (!Util.longNullOuZero(idSetor)) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idSetor));
        }
        
        if (!Util.longNullOuZero(idSubCategoria)) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idSubCategoria));
        }
        
        if (!Util.longNullOuZero(idListaEntidade)) {
            ListaEntidadeItemRN itemRN = ListaEntidadeItemRN.getInstance();
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.CONTIDO_EM,
                            (Long[]) itemRN.buscarIdsEntidades(idListaEntidade).toArray(new Long[0])));
        }
        
        return usql;
    }


}
