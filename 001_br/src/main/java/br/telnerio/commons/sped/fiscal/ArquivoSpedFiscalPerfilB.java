/*
 * Writes block C of a SPED fiscal file for profile B by calling the inherited addRegistro in a
 * fixed order, so each parent record is followed directly by its child records. The order is: the
 * C001 opening, then each C100 document with its complementary data, items, CFOP summaries and
 * adjustments, then the voided C100 documents. After those come the C300 groups, the C400
 * equipment with their Z reductions sorted by date, the C500 and C860 groups, and finally the C990
 * closing record. The model supplies every record. The branch's SPED parameters and the period end
 * date decide which optional records are written.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC001;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC195;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC197;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC300;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC320;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC405;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC420;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC425;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC860;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC890;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC990;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ArquivoSpedFiscalPerfilB extends ArquivoSpedFiscal {

    public ArquivoSpedFiscalPerfilB(GeradorSpedFiscalModel model) {
        super(model);
    }

    @Override
    protected void gerarLayoutBlocoC() throws UnicoMensagemUsuarioException {

        // The opening record takes its flag from isBlocoCContemInformacao, which is computed
        // before any document is added.
        addRegistro(new RegistroC001(isBlocoCContemInformacao()));

        for (RegistroC100 registroC100 : getModel().getRegistrosC100().values()) {
            addRegistro(registroC100);
            addRegistro(registroC100.getRegistroC101());

            // The children of the complementary data are added only when that object exists; the
            // collections under it are passed without a null check.
            if (registroC100.getInformacaoComplementar() != null) {
                addRegistro(registroC100.getInformacaoComplementar());
                addRegistro(registroC100.getInformacaoComplementar().getDocumentosArrecadacao());
                addRegistro(registroC100.getInformacaoComplementar().getDocumentosFiscaisReferenciados());
                addRegistro(registroC100.getInformacaoComplementar().getCuponsFiscaisReferenciados().values());
                addRegistro(registroC100.getInformacaoComplementar().getLocaisColetaEntrega());
                addRegistro(registroC100.getInformacaoComplementar().getSatsReferenciados());
            }

            if (registroC100.getInformacoesImportacao() != null) {
                addRegistro(registroC100.getInformacoesImportacao());
            }

            if (registroC100.getRegistroC130() != null) {
                addRegistro(registroC100.getRegistroC130());
            }

            if (registroC100.getFatura() != null) {
                addRegistro(registroC100.getFatura());
                addRegistro(registroC100.getFatura().getParcelas());
            }

            if (registroC100.getVolumeTransportado() != null) {
                addRegistro(registroC100.getVolumeTransportado());
            }

            // The combined list exists only to renumber item sequences. It is never written; the
            // new numbers reach the output through the shared RegistroC170 objects.
            List<RegistroC170> itensNotas = new ArrayList<>();
            itensNotas.addAll(registroC100.getItens());

            // When exporting for JB, items kept only for closing and NFC-e export items are
            // appended after the regular ones. All of them are then numbered from 1. With 3
            // regular, 2 closing and 1 NFC-e item, the regular items get 1 to 3, the closing items
            // 4 and 5, and the NFC-e item 6.
            if (getModel().isExportacaoJB()) {
                itensNotas.addAll(registroC100.getItensApenasParaEncerramento());
                itensNotas.addAll(registroC100.getItensNFCeExportacaoContabilidade());

                // Renumera a sequência de todos os itens a partir de 1
                for (int i = 0; i < itensNotas.size(); i++) {
                    RegistroC170 itemNota = itensNotas.get(i);
                    itemNota.setSequenciaItem(i + 1);
                }
            }

            // NFC-e export items are written ahead of the regular C170 loop. Closing-only items
            // are not written at all, although their numbers were set above.
            if (getModel().isExportacaoJB()) {
                addRegistro(registroC100.getItensNFCeExportacaoContabilidade());
            }

            // Each regular item is followed by its optional ISSQN operation and its C175 to C180
            // children. The null checks apply only to the single-object children.
            for (RegistroC170 registroC170 : registroC100.getItens()) {
                addRegistro(registroC170);
                if (registroC170.getOperacaoComISSQ() != null) {
                    addRegistro(registroC170.getOperacaoComISSQ());
                }
                addRegistro(registroC170.getRegistrosC175());
                if (registroC170.getRegistroC177() != null) {
                    addRegistro(registroC170.getRegistroC177());
                }
                if (registroC170.getRegistroC178() != null) {
                    addRegistro(registroC170.getRegistroC178());
                }
                if (registroC170.getRegistroC179() != null) {
                    addRegistro(registroC170.getRegistroC179());
                }
                addRegistro(registroC170.getRegistroC180());
                
            }

            for (RegistroC190 registroC190 : registroC100.getCfops().values()) {
                addRegistro(registroC190);
                // C191 follows each C190 only when the period ends on or after 2019-01-01 and the
                // branch parameter does not turn it off. A period ending 2018-12-31 never writes
                // C191.
                if (getModel().getDataFinal().compareTo(DataHoraFactory.of(2019, 1, 1)) >= 0
                        && !getModel().getFilial().getParametroSpedFiscal().isNaoGerarRegistroC191()) {
                    addRegistro(registroC190.getRegistroC191());
                }
               
            }
            // Each C195 adjustment is followed by its own C197 entries, in the iteration order of
            // the map.
            if (registroC100.getRegistrosC195() != null && registroC100.getRegistrosC195().size() > 0) {
                Map<String, RegistroC195> tmpMap = registroC100.getRegistrosC195();
                for (Map.Entry<String, RegistroC195> entry : tmpMap.entrySet()) {
                    addRegistro(entry.getValue());
                    for (RegistroC197 registroC197 : entry.getValue().getRegistrosC197().values()) {
                        addRegistro(registroC197);
                    }
                }
            }
        }

        // Voided documents come after every regular C100 group and are written without child
        // records.
        for (RegistroC100 registroC100 : getModel().getRegistrosC100Inutilizadas()) {
            addRegistro(registroC100);
        }

        for (RegistroC300 registroC300 : getModel().getRegistrosC300().values()) {
            addRegistro(registroC300);
            addRegistro(registroC300.getRegistrosC310().values());
            for (RegistroC320 registroC320 : registroC300.getRegistrosC320().values()) {
                addRegistro(registroC320);
                addRegistro(registroC320.getRegistrosC321().values());
            }
        }

        for (RegistroC400 registroC400 : getModel().getRegistrosC400().values()) {
            addRegistro(registroC400);
            // The Z reductions are copied into a list so they can be sorted by movement date with
            // Util.compararObjetos. The sort does not change the model's map.
            List<RegistroC405> listaC405s = new ArrayList<RegistroC405>(registroC400.getReducoesZ().values());

            if (listaC405s != null && listaC405s.size() > 0) {
                Collections.sort(listaC405s, new Comparator<RegistroC405>() {
                    @Override
                    public int compare(RegistroC405 b1, RegistroC405 b2) {
                        return Util.compararObjetos(b1.getDataMovimento(), b2.getDataMovimento());
                    }
                });
            }

            for (RegistroC405 registroC405 : listaC405s) {
                addRegistro(registroC405);

                // The PIS/COFINS totals are written only when the branch does not suppress them
                // and at least one value is above zero. For example, PIS 0.00 with COFINS 1.50 is
                // written, while 0.00 with 0.00 is skipped.
                if (!getModel().getFilial().getParametroSpedFiscal().isNaoEnviarPisCofinsSpedFiscal() && (registroC405.getTotalizacaoPisCofins().getValorPIS().compareTo(BigDecimal.ZERO) > 0 || registroC405.getTotalizacaoPisCofins().getValorCofins().compareTo(BigDecimal.ZERO) > 0)) {
                    addRegistro(registroC405.getTotalizacaoPisCofins());
                }

                // Each partial totalizer is followed by its item summaries, and then the
                // reduction's tax records close the group.
                for (RegistroC420 registroC420 : registroC405.getTotalizadoresParcial().values()) {
                    addRegistro(registroC420);
                    for (RegistroC425 registroC425 : registroC420.getResumoItens().values()) {
                        addRegistro(registroC425);
                    }
                }
                addRegistro(registroC405.getTributacoes().values());
            }
        }

        for (RegistroC500 registroC500 : getModel().getRegistrosC500().values()) {
            addRegistro(registroC500);
            addRegistro(registroC500.getCfopsC590().values());
        }

        for (RegistroC860 registroC860 : getModel().getRegistrosC860().values()) {
            addRegistro(registroC860);
            for (RegistroC890 registroC890 : registroC860.getC890().values()) {
                addRegistro(registroC890);
            }
        }

        // The closing record receives the model's block C line count plus one.
        addRegistro(new RegistroC990(getModel().getLinhasBlocoC() + 1));
    }

}
