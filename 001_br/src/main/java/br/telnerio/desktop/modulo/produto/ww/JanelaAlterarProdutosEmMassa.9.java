package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.AliquotaEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import java.awt.event.ItemEvent;
import java.math.BigDecimal;
import java.util.List;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoEntidadeComponente comboFornecedor;
    private UnicoEntidadeComponente comboFabricante;
    private UnicoEntidadeComponente comboComprador;
    private UnicoAutoCompletionComboBox comboMarca;
    private UnicoPlanoContasComponente comboPlanoContas;
    private UnicoNumberField txtAliquotaIcmsInterna;
    private UnicoComboBox comboTributacaoEspecial;
    private UnicoEnumComboBox<EnumSimNao> comboProdutoSeraModeloFichaTecnica;
    private UnicoEnumComboBox<IPPT> comboIPPT;
    private UnicoEnumComboBox<OrigemProduto> comboOrigem;
    private UnicoEnumComboBox<TributacaoProduto> comboTributacao;
    private UnicoEnumComboBox<CstSNICMS> comboTributacaoSN;
    private Boolean possuiFilialLucro;
    private Boolean possuiFilialSN;
    private UnicoEnumComboBox<CstSNICMS> comboSituacaoTributariaSN;
    private UnicoEnumComboBox<CstSNICMS> comboSituacaoTributariaSNEntrada;
    private UnicoEnumComboBox<CstICMS> comboSituacaoTributaria;
    private UnicoEnumComboBox<CstICMS> comboSituacaoTributariaEntrada;
    private UnicoNumberField txtPercentualReducaoICMS;
    private UnicoNumberField editAliquotaIcmsNf;
    private UnicoNumberField editAliquotaFcpNf;
    private UnicoEnumComboBox<EnumSimNao> checkPossuiAliquotaCombatePobreza;
    private UnicoEnumComboBox<CstICMS> comboCstNfce;
    private UnicoNumberField txtReducaoIcmsNfceSat;

    private UnicoEnumComboBox<EnumSimNao> getComboProdutoSeraModeloFichaTecnica() {
        if (comboProdutoSeraModeloFichaTecnica == null) {
            comboProdutoSeraModeloFichaTecnica = new UnicoEnumComboBox(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            comboProdutoSeraModeloFichaTecnica.setSelectedIndex(2 & 5);
        }
        return comboProdutoSeraModeloFichaTecnica;
    }

    private UnicoEnumComboBox<IPPT> getComboIPPT() {
        if (comboIPPT == null) {
            comboIPPT = new UnicoEnumComboBox(IPPT.class, true, VendasDAO.IIiiIiiiiIIii(""));
            comboIPPT.removeItem(IPPT.MERCADORIA_DE_TERCEIROS);
        }
        return comboIPPT;
    }

    private UnicoEnumComboBox<OrigemProduto> getComboOrigem() {
        if (comboOrigem == null) {
            comboOrigem = new UnicoEnumComboBox(OrigemProduto.class, (5 >> 2) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboOrigem;
    }

    private UnicoComboBox getComboTributacaoEspecial() {
        if (null == comboTributacaoEspecial) {
            comboTributacaoEspecial = new UnicoComboBox(VendasDAO.IIiiIiiiiIIii(""));
            carregaTributacoesEspeciais();
            comboTributacaoEspecial.addItemListener(event -> {
                atualizaAliquotaInternaTributacaoEspecial();
            });
        }
        return comboTributacaoEspecial;
    }

    private UnicoEnumComboBox<TributacaoProduto> getComboTributacao() {
        if (comboTributacao == null) {
            comboTributacao = new UnicoEnumComboBox(TributacaoProduto.class, ((2 ^ 3) != 0), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboTributacao;
    }

    private UnicoEnumComboBox<CstSNICMS> getComboTributacaoSN() {
        if (comboTributacaoSN == null) {
            comboTributacaoSN = new UnicoEnumComboBox(CstSNICMS.class, CstSNICMS.getListaTributacaoPaf(), true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboTributacaoSN;
    }

    private void validarPercentualMenorIgualCem(UnicoNumberField campo) throws UnicoMensagemUsuarioException {
        if (campo.getValor() != null && campo.getValor().compareTo(Util.CEM) > 0) {
            throw new UnicoMensagemUsuarioException(GoConfigCampo.IIiiIiiiiIIii(""), new StringBuilder().insert(2 & 5, campo.getDica()).append(VendasDAO.IIiiIiiiiIIii("")).toString());
        }
    }

    private UnicoEnumComboBox<CstICMS> getComboSituacaoTributaria() {
        if (comboSituacaoTributaria == null) {
            comboSituacaoTributaria = new UnicoEnumComboBox(CstICMS.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            comboSituacaoTributaria.addItemListener(event -> {
                CstICMS cst = comboSituacaoTributaria.getValor();
                getComboMotivoDesoneracaoNf().removeAllItems();
                if (null != cst) {
                    getComboMotivoDesoneracaoNf().insertItemAt(null, 3 >> 2);
                    MotivoDesoneracaoIcms.getMotivoDesoneracaoPorCST(cst)
                            .forEach(motivo -> getComboMotivoDesoneracaoNf().addItem(motivo));
                }
            });
        }
        return comboSituacaoTributaria;
    }

    private UnicoNumberField getEditAliquotaIcmsNf() {
        if (editAliquotaIcmsNf == null) {
            editAliquotaIcmsNf = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editAliquotaIcmsNf;
    }

    private UnicoNumberField getEditAliquotaFcpNf() {
        if (editAliquotaFcpNf == null) {
            editAliquotaFcpNf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            editAliquotaFcpNf.setEnabled((3 >> 2) != 0);
        }
        return editAliquotaFcpNf;
    }

    private UnicoEnumComboBox<EnumSimNao> getCheckPossuiAliquotaCombatePobreza() {
        if (null == checkPossuiAliquotaCombatePobreza) {
            checkPossuiAliquotaCombatePobreza
                    = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            checkPossuiAliquotaCombatePobreza.setSelectedIndex(5 >> 3);
            checkPossuiAliquotaCombatePobreza.addItemListener(event
                    -> getEditAliquotaFcpNf()
                            .setEnabled(EnumSimNao.SIM.equals(getCheckPossuiAliquotaCombatePobreza().getValor()))
            );
        }
        return checkPossuiAliquotaCombatePobreza;
    }

    private UnicoEnumComboBox<CstICMS> getComboSituacaoTributariaEntrada() {
        if (comboSituacaoTributariaEntrada == null) {
            comboSituacaoTributariaEntrada = new UnicoEnumComboBox(CstICMS.class, (2 ^ 3) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboSituacaoTributariaEntrada;
    }

    private UnicoEnumComboBox<CstSNICMS> getComboSituacaoTributariaSN() {
        if (comboSituacaoTributariaSN == null) {
            comboSituacaoTributariaSN = new UnicoEnumComboBox(CstSNICMS.class, (4 ^ 5) != 0, VendasDAO.IIiiIiiiiIIii(""));
            comboSituacaoTributariaSN.addItemListener((ItemEvent e) -> getComboSituacaoTributaria().setEnabled(isSituacaoTributariaEditavel(getComboSituacaoTributariaSN().getValor())));
        }
        return comboSituacaoTributariaSN;
    }

    private UnicoEnumComboBox<CstSNICMS> getComboSituacaoTributariaSNEntrada() {
        if (comboSituacaoTributariaSNEntrada == null) {
            comboSituacaoTributariaSNEntrada = new UnicoEnumComboBox(CstSNICMS.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            comboSituacaoTributariaSNEntrada.addItemListener((ItemEvent e) -> getComboSituacaoTributariaEntrada().setEnabled(isSituacaoTributariaEditavel(getComboSituacaoTributariaSNEntrada().getValor())));
        }
        return comboSituacaoTributariaSNEntrada;
    }

    private boolean isSituacaoTributariaEditavel(CstSNICMS snicms) {
        if (!isPossuiFilialLucro() && snicms != null) {
            return false;
        }
        return true;
    }

    private boolean isPossuiFilialLucro() {
        if (possuiFilialLucro == null) {
            possuiFilialLucro = FilialRN.getInstance().isPossuiFilialLucroRealOuPresumido();
        }
        return possuiFilialLucro;
    }

    private boolean isPossuiFilialSN() {
        if (possuiFilialSN == null) {
            possuiFilialSN = FilialRN.getInstance().isPossuiFilialSimplesNacional();
        }
        return possuiFilialSN;
    }

    private UnicoNumberField getTxtAliquotaIcmsInterna() {
        if (txtAliquotaIcmsInterna == null) {
            txtAliquotaIcmsInterna = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            txtAliquotaIcmsInterna.setComportamentoAtual(-(-2));
            txtAliquotaIcmsInterna.addValidador((component, s) -> {
                TributacaoProduto tributacaoSelecionada = getComboTributacao().getValor();
                if (TributacaoProduto.TRIBUTADO.equals(tributacaoSelecionada)) {
                    BigDecimal aliquotaInterna = getTxtAliquotaIcmsInterna().getValor();
                    CstICMS cstSelecionado = getComboCstNfce().getValor();
                    if (!isNfce() && Util.bigDecimalNullOrZero(aliquotaInterna) && !CstICMS.OUTROS.equals(cstSelecionado)) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
                    }
                    boolean aliquotaValida = AliquotaEstadoCommonRN.getInstance().isAliquotaValida(TipoAliquotaEstado.ICMS, Contexto.getInstance().getSessao().getFilial().getIdEstado(), aliquotaInterna);
                    if (!aliquotaValida) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtAliquotaIcmsInterna;
    }

    private void carregaTributacoesEspeciais() {
        getComboTributacaoEspecial().addItem("");

        final List<String> tributacoes = NaturezaOperacaoRN.getInstance().getTributacaoesEspeciais(Contexto.getInstance().getFilial().getId());

        if (tributacoes != null) {
            for (String t : tributacoes) {
                if (!t.trim().isEmpty()) {
                    getComboTributacaoEspecial().addItem(t);
                }
            }
        }
    }

    private void atualizaAliquotaInternaTributacaoEspecial() {
        String tributacao;
        if ((tributacao = (String) comboTributacaoEspecial.getSelectedItem()) != null && !tributacao.isEmpty()) {
            getTxtAliquotaIcmsInterna().setEnabled((3 ^ 3) != 0);
            getComboTributacao().setEnabled((3 & 4) != 0);
        } else {
            getTxtAliquotaIcmsInterna().setEnabled(true);
            getComboTributacao().setEnabled(true);
        }
    }

    private UnicoEnumComboBox<CstICMS> getComboCstNfce() {
        if (comboCstNfce == null) {
            comboCstNfce = new UnicoEnumComboBox(CstICMS.class, CstICMS.getListaCstNfceSat(), (3 >> 1) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboCstNfce;
    }

    private UnicoNumberField getTxtReducaoIcmsNfceSat() {
        if (txtReducaoIcmsNfceSat == null) {
            txtReducaoIcmsNfceSat = new UnicoNumberField(((0x1f & 0x67)), -(-4), VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtReducaoIcmsNfceSat;
    }

    private UnicoNumberField getTxtPercentualReducaoICMS() {
        if (txtPercentualReducaoICMS == null) {
            txtPercentualReducaoICMS = new UnicoNumberField((0x2f & 0x57), -(-4), GoConfigCampo.IIiiIiiiiIIii(""));
            txtPercentualReducaoICMS.addValidador((c, s) -> validarPercentualMenorIgualCem(txtPercentualReducaoICMS));
        }
        return txtPercentualReducaoICMS;
    }

    private UnicoEntidadeComponente getComboFornecedor() {
        if (comboFornecedor == null) {
            comboFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
            comboFornecedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboFornecedor;
    }

    private UnicoPlanoContasComponente getComboPlanoContas() {
        if (null == comboPlanoContas) {
            comboPlanoContas = new UnicoPlanoContasComponente();
            comboPlanoContas.configurarComportamentoInativo(5 >> 2);
        }
        return comboPlanoContas;
    }

    private UnicoEntidadeComponente getComboFabricante() {
        if (comboFabricante == null) {
            comboFabricante = new UnicoEntidadeComponente(TipoEntidade.FABRICANTE) {
                @Override
                public void btnCadClicado() {
                    super.btnCadClicado();
                    carregaComboMarca();
                }
            };
            comboFabricante.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboFabricante;
    }

    private UnicoAutoCompletionComboBox getComboMarca() {
        if (null == comboMarca) {
            comboMarca = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), null);
            comboMarca.setCarregarComboboxListener(()
                    -> MarcaRN.getInstance().getSelectCombo(getComboFabricante().getValor())
            );
        }
        return comboMarca;
    }

    final void carregaComboMarca() {
        if (getComboFabricante().getValor() != null) {
            getComboMarca().atualizaDados();
        }
    }

    private UnicoEntidadeComponente getComboComprador() {
        if (comboComprador == null) {
            comboComprador = new UnicoEntidadeComponente(TipoEntidade.COMPRADOR);
            comboComprador.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboComprador;
    }
}
