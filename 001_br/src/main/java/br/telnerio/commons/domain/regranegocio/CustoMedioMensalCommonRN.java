/*
 * Business rules for monthly average cost records, kept per empresa, year, fiscal month and stock
 * type. getGrid builds the listing's columns, default filter and default order.
 * isDataValidaCustoMedioMensal checks a date against the month of a date stored in a branch
 * property. registraCalculoCustoMedioMensal marks the month's record as PENDENTE, creating it when
 * it is missing, and does the same to the records the DAO's getRegistros returns for the same key.
 * Lookups go through CustoMedioMensalCommonDAO, and saves go through the inherited gravar.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CustoMedioMensalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustoMedioMensalCommonRN extends AbstractRegraNegocio<CustoMedioMensal, CustoMedioMensalCommonDAO> {
    public CustoMedioMensalCommonRN() {
        super(new CustoMedioMensalCommonDAO());
    }

    public CustoMedioMensalCommonRN(CustoMedioMensalCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // The columns reach GridControler in the order they are added here.
        List<ColunaSQL> lista = new ArrayList();
        lista.add(new ColunaSQL("", "", 0, false));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, false));
        // This extra column is added only when the empresa feature is enabled, so the number and
        // position of the later columns differ between the two setups.
        if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
            lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 50, true, new String[]{RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        }

        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 20, true));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 10, true));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 30, true));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 10, true, new String[]{RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 10, true));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 10, true, new String[]{RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 10, true));
        lista.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 30, true));
        GridControler gridControler = new GridControler(sessao, this, lista);
        // The default filter on the branch's empresa is added only when the feature is enabled and
        // that id is not zero. With id 0 this filter is not added.
        if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && sessao.getFilial().getIdEmpresa().longValue() != 0) {
            gridControler.addCodicaoDefault(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getIdEmpresa()));
        }

        gridControler.setOrdemDefault(new Ordem(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        gridControler.setOrdemDefault(new Ordem(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        return gridControler;
    }

    /**
     * Compares only year and month, because both dates are moved to day 1. Any day in the same
     * month as dataFechamento or a later month returns true, and any day in an earlier month
     * returns false.
     */
    public boolean isDataValidaCustoMedioMensal(Sessao sessao, LocalDate data) throws UnicoMensagemUsuarioException {
        LocalDate dataFechamento;
        // When the branch has no date in property 367, the method throws instead of returning
        // false.
        if ((dataFechamento = PropriedadeRN.getInstance().getPropriedadeDate(sessao.getFilial(), 367)) == null) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        } else {
            return data.withDayOfMonth(1).compareTo(dataFechamento.withDayOfMonth(1)) >= 0;
        }
    }

    /**
     * Identifies the month by the year as text and by the MesFiscal looked up from the month
     * number. For example, a date in March gives the MesFiscal whose id is 3.
     */
    public void registraCalculoCustoMedioMensal(Sessao sessao, Long idEmpresa, LocalDate data, TipoEstoque tipoEstoque, String observacoes) throws UnicoMensagemUsuarioException {
        String ano = String.valueOf(data.getYear());
        MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, data.getMonthValue());
        CustoMedioMensal registro;
        // A missing record is created with the empresa, stock type, opening user, time, year,
        // month and observations, and saved with gravar(false, ...). An existing one has its
        // opening user, time and observations refreshed and is saved with gravar(true, ...).
        // Either way it ends as PENDENTE.
        if ((registro = this.buscaPorAnoMesTipoEstoque(idEmpresa, ano, mes, tipoEstoque)) == null) {
            registro = new CustoMedioMensal();
            registro.setIdEmpresa(idEmpresa);
            registro.setTipoEstoque(tipoEstoque);
            registro.setIdUsuarioAbertura(sessao.getUsuario().getId());
            registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
            registro.setAno(ano);
            registro.setMes(mes);
            registro.setSituacao(SituacaoCustoMedio.PENDENTE);
            registro.setObservacoes(observacoes);
            this.gravar(false, registro, sessao);
        } else {
            registro.setIdUsuarioAbertura(sessao.getUsuario().getId());
            registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
            registro.setObservacoes(observacoes);
            registro.setSituacao(SituacaoCustoMedio.PENDENTE);
            this.gravar(true, registro, sessao);
        }

        List listaRegistros;
        // Every record that getRegistros returns for the same empresa, year, month and stock type
        // is also set to PENDENTE with the same user and observations. A null or empty result
        // skips this step. Each save takes its own DataHoraFactory time, so the timestamps can
        // differ slightly.
        if (!Util.listNullOrEmpty(listaRegistros = ((CustoMedioMensalCommonDAO) this.getDao()).getRegistros(idEmpresa, ano, mes, tipoEstoque))) {
            Iterator iterator = listaRegistros.iterator();

            while (iterator.hasNext()) {
                CustoMedioMensal registroAnterior = (CustoMedioMensal) iterator.next();
                registroAnterior.setIdUsuarioAbertura(sessao.getUsuario().getId());
                registroAnterior.setDataUltimaAbertura(DataHoraFactory.getDataHora());
                registroAnterior.setObservacoes(observacoes);
                registroAnterior.setSituacao(SituacaoCustoMedio.PENDENTE);
                this.gravar(true, registroAnterior, sessao);
            }
        }

    }

    /**
     * Delegates to the DAO's buscaPorAnoMes. A null result here is what makes
     * registraCalculoCustoMedioMensal create a new record instead of updating one.
     */
    public CustoMedioMensal buscaPorAnoMesTipoEstoque(Long idEmpresa, String ano, MesFiscal mesFiscal, TipoEstoque tipoEstoque) {
        return this.getDao().buscaPorAnoMes(idEmpresa, ano, mesFiscal, tipoEstoque);
    }

    /**
     * Returns the shared instance kept by PoolRegraNegocio.
     */
    public static CustoMedioMensalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioMensalCommonRN.class);
    }
}
