package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.componentes.UnicoTableComboBoxCfop;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoEntidadeComponente comboRepositor;
    private UnicoHierarquiaComponente comboHierarquia;
    private UnicoHierarquiaComponente comboFamilia;
    private UnicoAutoCompletionComboBox comboUnidade;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaDevolucaoExterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaDevolucaoInterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaDevolucaoExterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaDevolucaoInterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaTransferenciaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaTransferenciaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaTransferenciaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaExternaNaoContribuinte;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaTransferenciaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoControlePerda;
    private UnicoEnumComboBox<EnumSimNao> chkGerarCodigoBarras;
    private UnicoEnumComboBox<EnumSimNao> chkInativo;

    private UnicoEntidadeComponente getComboRepositor() {
        if (comboRepositor == null) {
            comboRepositor = new UnicoEntidadeComponente(TipoEntidade.REPOSITOR);
            comboRepositor
                    .setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboRepositor;
    }

    private UnicoHierarquiaComponente getComboHierarquia() {
        if (comboHierarquia == null) {
            comboHierarquia = new UnicoHierarquiaComponente("", 9,
                    HierarquiaGrupoProdutoRN.getInstance());
        }
        return comboHierarquia;
    }

    private UnicoHierarquiaComponente getComboFamilia() {
        if (comboFamilia == null) {
            comboFamilia = new UnicoHierarquiaComponente(GoConfigCampo.IIiiIiiiiIIii(""), 1336,
                                                  FamiliaProdutoRN.getInstance());
        }
        return comboFamilia;
    }

    private UnicoAutoCompletionComboBox getComboUnidade() {
        if (comboUnidade == null) {
            comboUnidade = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 11);
            comboUnidade.setRegraNegocio(UnidademedidaRN.getInstance());
        }
        return comboUnidade;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoControlePerda() {
        if (comboNaturezaOperacaoControlePerda == null) {
            comboNaturezaOperacaoControlePerda = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                            18);
            comboNaturezaOperacaoControlePerda.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                 .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                    .getSessao(),
                                                                                                            true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoControlePerda);

            comboNaturezaOperacaoControlePerda.addValidador((componente, texto) ->
                NaturezaOperacaoRN.getInstance().validarCfopControlePerda(comboNaturezaOperacaoControlePerda.getValorLong())
            );
        }
        return comboNaturezaOperacaoControlePerda;
    }


    private UnicoTableComboBox getComboNaturezaOperacaoEntradaInterna() {
        if (comboNaturezaOperacaoEntradaInterna == null) {
            comboNaturezaOperacaoEntradaInterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                             18);
            comboNaturezaOperacaoEntradaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                   .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                      .getSessao(),
                                                                                                              true, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaInterna);
        }
        return comboNaturezaOperacaoEntradaInterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoSaidaInterna() {
        if (comboNaturezaOperacaoSaidaInterna == null) {
            comboNaturezaOperacaoSaidaInterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                           18);
            comboNaturezaOperacaoSaidaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                 .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                    .getSessao(),
                                                                                                            true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaInterna);
        }

        return comboNaturezaOperacaoSaidaInterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoEntradaExterna() {
        if (comboNaturezaOperacaoEntradaExterna == null) {
            comboNaturezaOperacaoEntradaExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                             18);
            comboNaturezaOperacaoEntradaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                   .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                      .getSessao(),
                                                                                                              false, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaExterna);
        }
        return comboNaturezaOperacaoEntradaExterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoSaidaExterna() {
        if (comboNaturezaOperacaoSaidaExterna == null) {
            comboNaturezaOperacaoSaidaExterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                           18);
            comboNaturezaOperacaoSaidaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                 .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                    .getSessao(),
                                                                                                            false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaExterna);
        }
        return comboNaturezaOperacaoSaidaExterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoEntradaDevolucaoExterna() {
        if (comboNaturezaOperacaoEntradaDevolucaoExterna == null) {
            comboNaturezaOperacaoEntradaDevolucaoExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                      18);
            comboNaturezaOperacaoEntradaDevolucaoExterna.setGridControler(NaturezaOperacaoRN
                                                                  .getInstance().getGridCFOPInternaExterna(Contexto
                                                                                                                   .getInstance().getSessao(),
                                                                                                           false, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaDevolucaoExterna);
        }
        return comboNaturezaOperacaoEntradaDevolucaoExterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoEntradaDevolucaoInterna() {

        if (comboNaturezaOperacaoEntradaDevolucaoInterna == null) {
            comboNaturezaOperacaoEntradaDevolucaoInterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                                      18);
            comboNaturezaOperacaoEntradaDevolucaoInterna.setGridControler(NaturezaOperacaoRN
                                                                  .getInstance().getGridCFOPInternaExterna(Contexto
                                                                                                                   .getInstance().getSessao(),
                                                                                                           true, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaDevolucaoInterna);
        }

        return comboNaturezaOperacaoEntradaDevolucaoInterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoSaidaDevolucaoExterna() {
        if (comboNaturezaOperacaoSaidaDevolucaoExterna == null) {
            comboNaturezaOperacaoSaidaDevolucaoExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                    18);
            comboNaturezaOperacaoSaidaDevolucaoExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                  .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                     .getSessao(),
                                                                                                             false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaDevolucaoExterna);
        }

        return comboNaturezaOperacaoSaidaDevolucaoExterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoSaidaDevolucaoInterna() {
        if (comboNaturezaOperacaoSaidaDevolucaoInterna == null) {
            comboNaturezaOperacaoSaidaDevolucaoInterna = new UnicoTableComboBoxCfop(
                                                               GoConfigCampo.IIiiIiiiiIIii(""), 18);
            comboNaturezaOperacaoSaidaDevolucaoInterna.setGridControler(NaturezaOperacaoRN
                                                                  .getInstance().getGridCFOPInternaExterna(Contexto
                                                                                                                   .getInstance().getSessao(),
                                                                                                           true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaDevolucaoInterna);
        }
        return comboNaturezaOperacaoSaidaDevolucaoInterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoEntradaTransferenciaExterna() {
        if (comboNaturezaOperacaoEntradaTransferenciaExterna == null) {
            comboNaturezaOperacaoEntradaTransferenciaExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                          18);
            comboNaturezaOperacaoEntradaTransferenciaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  false, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaTransferenciaExterna);
        }
        return comboNaturezaOperacaoEntradaTransferenciaExterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoEntradaTransferenciaInterna() {
        if (comboNaturezaOperacaoEntradaTransferenciaInterna == null) {
            comboNaturezaOperacaoEntradaTransferenciaInterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                                          18);
            comboNaturezaOperacaoEntradaTransferenciaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                              .getSessao(),
                                                                                                                  true, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaTransferenciaInterna);
        }
        return comboNaturezaOperacaoEntradaTransferenciaInterna;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoSaidaTransferenciaExterna() {
        if (comboNaturezaOperacaoSaidaTransferenciaExterna == null) {
            comboNaturezaOperacaoSaidaTransferenciaExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                        18);
            comboNaturezaOperacaoSaidaTransferenciaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaTransferenciaExterna);
        }
        return comboNaturezaOperacaoSaidaTransferenciaExterna;

    }

    private UnicoTableComboBox getComboNaturezaOperacaoSaidaExternaNaoContribuinte() {
        if (comboNaturezaOperacaoSaidaExternaNaoContribuinte == null) {
            comboNaturezaOperacaoSaidaExternaNaoContribuinte = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                                          18);
            comboNaturezaOperacaoSaidaExternaNaoContribuinte.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaExternaNaoContribuinte);
        }
        return comboNaturezaOperacaoSaidaExternaNaoContribuinte;
    }

    private UnicoTableComboBox getComboNaturezaOperacaoSaidaTransferenciaInterna() {
        if (comboNaturezaOperacaoSaidaTransferenciaInterna == null) {
            comboNaturezaOperacaoSaidaTransferenciaInterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                        18);
            comboNaturezaOperacaoSaidaTransferenciaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaTransferenciaInterna);
        }
        return comboNaturezaOperacaoSaidaTransferenciaInterna;
    }

    private void configuraComboNaturezaOperacao(UnicoTableComboBox comboControle) {
        boolean considerarUf = PropriedadeRN.getInstance()
                                            .getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                                                                   264);
        if (considerarUf) {
            comboControle.setColunaPesquisa(3);
            comboControle.setSearchColumnIndices(new int[]{1, 2, 3});
            return;
        }
        comboControle.setColunaPesquisa(2);
        comboControle.setSearchColumnIndices(new int[]{1, 2});
    }

    private UnicoEnumComboBox<EnumSimNao> getChkGerarCodigoBarras() {
        if (chkGerarCodigoBarras == null) {
            chkGerarCodigoBarras = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true,
                                                                     GoConfigCampo.IIiiIiiiiIIii(""));
            chkGerarCodigoBarras.setSelectedIndex(0);
        }
        return chkGerarCodigoBarras;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkInativo.setSelectedIndex(0);
        }
        return chkInativo;
    }
}
