package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoSeparador;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.util.List;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {
    final int origemChamada;
    private final Long idProduto;
    private UnicoNumberField txtPercentualLucroAtual;

    private UnicoForm formCalculoPreco;

    private UnicoForm getFormCalculoPreco() {
        if (formCalculoPreco == null) {
            formCalculoPreco = new UnicoForm();
            formCalculoPreco.setMargem(5, 10, 0, 5);

            String prefixoLabel;
            if (isMargemContribuicao()) {
                prefixoLabel = GerenciadorBackup.IIiiIiiiiIIii(""); //$NON-NLS-1$
            } else {
                prefixoLabel = MainPvDav.IIiiIiiiiIIii(""); //$NON-NLS-1$
            }

            // Preco minimo
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(prefixoLabel + MainPvDav.IIiiIiiiiIIii("")), 238, false, false); //$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualMinimo(), 7, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPrecoMinimo(), 12, false, true); //$NON-NLS-1$

            // Preco maximo
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(prefixoLabel + GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false); //$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualMaximo(), 7, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPrecoMaximo(), 12, false, true); //$NON-NLS-1$

            // Precovenda
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(prefixoLabel + MainPvDav.IIiiIiiiiIIii("")), 238, false, false); //$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualLucroAtual(), 7, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPrecoVendaCalculado(), 12, false, true); //$NON-NLS-1$

            // Impostos Saida
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoSeparador(), 64, false, true); //$NON-NLS-1$
            if(origemChamada != 24) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelIcmsSaida(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualICMSSaida(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPercentualIcmsSaida(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorIcmsSaida(), 12, false, true);//$NON-NLS-1$

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelAliquotaPercentualRedIcms(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtAliquotaReducaoIcmsNfcESat(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelAliquotaReducaoIcmsNfcESat(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorAliquotaReducaoIcmsNfcESat(), 12, false, true);//$NON-NLS-1$
            }

            // Custos
            if (origemChamada != 24) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelCustoIndireto(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualCustoIndireto(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelCustoIndiretoInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoIndireto(), 12, false, true);//$NON-NLS-1$

                if (isHabilitaPisCofins()) {
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 877)) {
                        formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 94, false, false);//$NON-NLS-1$ //$NON-NLS-2$
                        formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtBaseAbatimentoIcmsSobrePisCofinsSaida(), 8, false);//$NON-NLS-1$
                        formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelPisCofins(), 90, false, false);//$NON-NLS-1$
                    } else {
                        formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPisCofins(), 238, false, false);//$NON-NLS-1$
                    }

                    formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualPisCofinsSaida(), 7, false);//$NON-NLS-1$
                    formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPisCofinsInformativo(), 27, false, false);//$NON-NLS-1$
                    formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorPisCofinsSaida(), 12, false, true);//$NON-NLS-1$
                }

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelDespesasVariaveisVenda(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualDespesasVariaveisVenda(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelDespesasVariaveisVendaInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorDespesasVariaveisVenda(), 12, false, true);//$NON-NLS-1$

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelOutrosImpostos(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualOutrosImpostosPreco(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelOutrosImpostosInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorOutrosImpostosPreco(), 12, false, true);//$NON-NLS-1$

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelComissao(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualComissao(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelComissaoInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorComissao(), 12, false, true);//$NON-NLS-1$
            }

            // CMV
            if(ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CMV_PONTO_EQUILIBRIO_NA_FORMACAO_PRECO)) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelCMV(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelCMVInformativo(), 72, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorCMV(), 12, false, true);//$NON-NLS-1$
            }

            // Lucro
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelLucroCalculado(), 238, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualLucroCalculado(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelLucroCalculadoInformativo(), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorLucroCalculado(), 12, false, true);//$NON-NLS-1$

            // Markup
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelMarkupCalculado(), 238, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualMarkupCalculado(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelInformativoMarkupCalculado(), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorMarkupCalulado(), 12, false, true);//$NON-NLS-1$

            // PrecoVenda
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 72, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPrecoVendaAjustado(), 12, false, true);//$NON-NLS-1$

            //Separador
            if(!isMargemContribuicao()) {
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoSeparador(), 64, false, true);//$NON-NLS-1$
            }
            //PontoEquilibrio
            if( ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CMV_PONTO_EQUILIBRIO_NA_FORMACAO_PRECO)) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPontoEquilibrio(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelPontoEquilibrioInformativo(), 72, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorPontoEquilibrio(), 12, false, true);//$NON-NLS-1$
            }


            // PrecoMinimoVenda
            String textoAux = "";
            if (isMargemContribuicao()) {
                textoAux = MainPvDav.IIiiIiiiiIIii(""); //$NON-NLS-1$
            } else {
               textoAux = GerenciadorBackup.IIiiIiiiiIIii(""); //$NON-NLS-1$
            }
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualPrecoMinimoVenda(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPrecoMinimoVenda(), 12, false, true);//$NON-NLS-1$

            //PrecoMinimoLucro
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("") + textoAux + GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualLucroPrecoMinimo(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorLucroPrecoMinimo(), 12, false, true);//$NON-NLS-1$

            //Check Usar Preco embalagem
            boolean buscaEmbalagem = false;
            List<Embalagem> lstEmbalagens = EmbalagemRN.getInstance().buscarPorIdProduto(idProduto);
            if(lstEmbalagens != null){
                for(Embalagem emb : lstEmbalagens){
                    if(TipoEmbalagem.VENDA.equals(emb.getTipoEmbalagem()) || TipoEmbalagem.COMPRAVENDA.equals(emb.getTipoEmbalagem())){
                        buscaEmbalagem = true;
                        setProdutoTemEmbalagem(true);
                        break;
                    }
                }
            }
            if(buscaEmbalagem){
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 195, false, false);//$NON-NLS-1$ //$NON-NLS-2$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getChkRecalcularPrecoEmbalagem(), 3, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 165, false, true);//$NON-NLS-1$ //$NON-NLS-2$
            }

            if (isHabilitaProgramarPreco()) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getEditDataProgramada(), 15, false, true);//$NON-NLS-1$
            }
        }
        return formCalculoPreco;
    }
}
