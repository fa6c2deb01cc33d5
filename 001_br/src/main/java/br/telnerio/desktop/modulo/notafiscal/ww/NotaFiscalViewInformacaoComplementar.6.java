package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    //NOTA
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableNotaReferenciada;
    private UnicoButton botaoExcluirNota;

    public UnicoButton getBotaoExcluirNota() {
        if(botaoExcluirNota==null)
        {
            botaoExcluirNota = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""),UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirNota.addActionListener(e -> {
                try {
                    excluirNotasSelecionadas();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoExcluirNota;
    }

    public void excluirNotasSelecionadas() throws UnicoMensagemUsuarioException {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhasSelecionadas = getTableNotaReferenciada().getSelectedRows();
        NotaFiscalDocumentoReferenciado nota;
        if (linhasSelecionadas.length > 0) {
            List<NotaFiscalDocumentoReferenciado> notas = new ArrayList<>();

            for(int i = 0; i <linhasSelecionadas.length; i++)
            {
                nota = getTableNotaReferenciada().getFonteDados().get(linhasSelecionadas[i]);
                notas.add(nota);
            }

            for (NotaFiscalDocumentoReferenciado notaExcluir : notas) {
                getTableNotaReferenciada().getFonteDados().remove(notaExcluir);
            }
        }

        getTableNotaReferenciada().fireTableDataChanged();
        limparCamposNota();
        getNotaFiscalView().gerarObservacaoNotaFiscal();
    }

    public void limparCamposNota() {
        getTxtNumeroNotaFiscalReferenciada().setValor(null);
        getTxtModeloNotaFiscalReferenciada().setValor(null);
        getTxtSerieNotaFiscalReferenciada().setValor(null);
        getComboEntidadeNotaFiscalReferenciada().setValor(null);
        getTxtNumeroNotaFiscalReferenciada().requestFocus();
    }


    //SAT
    private UnicoTextField editNumeroSat;
    private UnicoTextField editSerieSat;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableSat;
    private UnicoButton botaoIncluirSat;
    private UnicoButton botaoExcluirSat;
    private UnicoButton botaoGravarSat;

    public UnicoButton getBotaoExcluirSat() {
        if(botaoExcluirSat==null)
        {
            botaoExcluirSat = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirSat.addActionListener(e -> excluirSatsSelecionados());
        }
        return botaoExcluirSat;
    }

    public void excluirSatsSelecionados() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhasSelecionadas = getTableSat().getSelectedRows();
        NotaFiscalDocumentoReferenciado sat;
        if (linhasSelecionadas.length > 0) {
            List<NotaFiscalDocumentoReferenciado> sats = new ArrayList<>();

            for(int linha : linhasSelecionadas) {
                sat = getTableSat().getFonteDados().get(linha);
                sats.add(sat);
            }

            for (NotaFiscalDocumentoReferenciado satExcluir : sats) {
                getTableSat().getFonteDados().remove(satExcluir);
            }
        }

        getTableSat().fireTableDataChanged();
        limparCamposSat();
    }

    public void limparCamposSat() {
        getEditNumeroSat().setValor(null);
        getEditSerieSat().setValor(null);
        getEditNumeroSat().requestFocus();
    }

    public UnicoButton getBotaoGravarSat() {
        if(botaoGravarSat==null)
        {
            botaoGravarSat = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarSat.addActionListener(e -> gravarSat());
        }
        return botaoGravarSat;
    }

    public void gravarSat() {
        if (Util.stringNullOrEmpty(getEditNumeroSat().getValorString())) {
            getEditNumeroSat().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        } else if (Util.stringNullOrEmpty(getEditSerieSat().getValorString())) {
            getEditSerieSat().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }

        Operacao sat;

        sat = OperacaoRN.getInstance().buscaSatAutorizado(Contexto.getInstance().getFilial().getCodigo(),
                                                          ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId(),
                                                          getEditSerieSat().getValorString(),
                                                          getEditNumeroSat().getValorString());
        if (sat == null) {
            getEditNumeroCOO().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }

        if (getTableSat().getFonteDados() != null) {
            for (NotaFiscalDocumentoReferenciado nota : getTableSat().getFonteDados()) {
                if (nota.getOrigem() == 42) {
                    if (nota.getIdDocumentoReferenciado().equals(sat.getId())) {
                        getEditNumeroCOO().requestFocus();
                        MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                        return;
                    }
                }
            }
        }

        NotaFiscalDocumentoReferenciado satReferenciado = new NotaFiscalDocumentoReferenciado();
        satReferenciado.setIdDocumentoReferenciado(sat.getId());
        satReferenciado.setNumeroDocumentoOperacao(sat);
        satReferenciado.setOrigem(42);

        getTableSat().getModelo().add(satReferenciado);
        getTableSat().fireTableDataChanged();
        limparCamposSat();
    }

    public UnicoButton getBotaoIncluirSat() {
        if(botaoIncluirSat==null)
        {
            botaoIncluirSat = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirSat.addActionListener(e -> limparCamposSat());
        }
        return botaoIncluirSat;
    }

    public UnicoTextField getEditNumeroSat() {
        if(editNumeroSat==null)
            editNumeroSat = new UnicoTextField(10, UnicoStatusBar.IIiiIiiiiIIii(""));
        return editNumeroSat;
    }

    public UnicoTextField getEditSerieSat() {
        if(editSerieSat==null)
            editSerieSat = new UnicoTextField(10, PainelDePrecoMain.IIiiIiiiiIIii(""));
        return editSerieSat;
    }

    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableSat() {
        if(tableSat==null)
        {
            tableSat = new UnicoTable<>(getColunasTableSat());
        }
        return tableSat;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableSat() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 100));

        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 250));
        return colunas;
    }


    //CTE TERCEIROS
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableCteTerceiros;
    private UnicoTextField editChaveCteTerceiros;
    private UnicoButton botaoIncluirCteTerceiros;
    private UnicoButton botaoExcluirCteTerceiros;
    private UnicoButton botaoGravarCteTerceiros;

    public UnicoButton getBotaoExcluirCteTerceiros() {
        if(botaoExcluirCteTerceiros==null)
        {
            botaoExcluirCteTerceiros = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirCteTerceiros.addActionListener(e -> excluirCteTerceirosSelecionado());
        }
        return botaoExcluirCteTerceiros;
    }

    public void excluirCteTerceirosSelecionado() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhasSelecionadas = getTableCteTerceiros().getSelectedRows();
        NotaFiscalDocumentoReferenciado sat;
        if (linhasSelecionadas.length > 0) {
            List<NotaFiscalDocumentoReferenciado> ctes = new ArrayList<>();

            for(int linha : linhasSelecionadas) {
                sat = getTableCteTerceiros().getFonteDados().get(linha);
                ctes.add(sat);
            }

            for (NotaFiscalDocumentoReferenciado satExcluir : ctes) {
                getTableCteTerceiros().getFonteDados().remove(satExcluir);
            }
        }

        getTableCteTerceiros().fireTableDataChanged();
        limparCamposCteTerceiros();
    }

    public void limparCamposCteTerceiros() {
        getEditChaveCteTerceiros().setValor(null);
        getEditChaveCteTerceiros().requestFocus();
    }

    public UnicoButton getBotaoGravarCteTerceiros() {
        if(botaoGravarCteTerceiros==null)
        {
            botaoGravarCteTerceiros = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarCteTerceiros.addActionListener(e -> gravarCteTerceiros());
        }
        return botaoGravarCteTerceiros;
    }

    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableNotaReferenciada() {
        if(tableNotaReferenciada==null)
        {
            tableNotaReferenciada = new UnicoTable<>(getColunasTableNotaReferenciada());
        }
        return tableNotaReferenciada;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableNotaReferenciada() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 50));

        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                 PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                 250));
        return colunas;
    }

    public void gravarCteTerceiros() {
        String chaveCTe = getEditChaveCteTerceiros().getValorString();

        if (Util.stringNullOrEmpty(chaveCTe)) {
            getEditChaveCteTerceiros().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        } else if(! Util.isChaveAcessoQuantidadeCaracteresValida(chaveCTe)) {
            getEditChaveCteTerceiros().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }

        if (getTableCteTerceiros().getFonteDados() != null) {
            for (NotaFiscalDocumentoReferenciado nota : getTableCteTerceiros().getFonteDados()) {
                if (nota.getChaveAcessoCteTerceiros().equals(chaveCTe)) {
                    getEditNumeroCOO().requestFocus();
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }
        }

        NotaFiscalDocumentoReferenciado notaCte = new NotaFiscalDocumentoReferenciado();
        notaCte.setChaveAcessoCteTerceiros(chaveCTe);
        notaCte.setOrigem(~7 & ~8);

        getTableCteTerceiros().getModelo().add(notaCte);
        getTableCteTerceiros().fireTableDataChanged();
        limparCamposCteTerceiros();
    }

    public UnicoButton getBotaoIncluirCteTerceiros() {
        if(botaoIncluirCteTerceiros==null)
        {
            botaoIncluirCteTerceiros = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirCteTerceiros.addActionListener(e -> limparCamposCteTerceiros());
        }
        return botaoIncluirCteTerceiros;
    }

    public UnicoTextField getEditChaveCteTerceiros() {
        if(editChaveCteTerceiros==null)
            editChaveCteTerceiros = new UnicoTextField(44, UnicoStatusBar.IIiiIiiiiIIii(""));
        return editChaveCteTerceiros;
    }

    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableCteTerceiros() {
        if(tableCteTerceiros==null)
        {
            tableCteTerceiros = new UnicoTable<>(getColunasTableCteTerceiros());
        }
        return tableCteTerceiros;
    }

}
