/*
 * Downloads the IBS/CBS CST list with its nested tax classifications and writes each entry into
 * local CSTIbsCbsDetalhada and ClassificacaoTributariaIbsCbs records. importarCst drives the flow.
 * getCstItemAPI fetches the list through TransmissorConformidadeFacil and retries once after
 * regenerating the certificate chain. Each item is then mapped onto an existing or new record by
 * getCstIbsCbsDetalhada and getClassificacaoTributariaIbsCbs. A null id on the returned object
 * decides between incluir and alterar, so the mapping methods must return an unsaved instance only
 * when no local match exists.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio.conformidadefacil;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.util.GeradorCadeiaCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoAliquotaClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.CSTIbsCbsDetalhada;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.CstIbsCbsDetalhadaRN;

import java.math.RoundingMode;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import evlarix.agrupador.AgrupamentoContaHelper;

/**
 * API Conformidade Fácil
 *
 * <p>
 * Importa os CSTs de IBS/CBS e suas classificações tributárias, incluindo ou alterando os registros locais.
 */
public class ConformidadeFacilAPI extends AbstractRegraNegocioSimplificada {


    /**
     * Items are handled in response order. An exception from a mapping or save call ends the loop,
     * so later items and classifications are not processed.
     */
    public void importarCst(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<CstItemAPI> cstItemAPI = getCstItemAPI(sessao);
        for (CstItemAPI item : cstItemAPI) {
            // A CST code with no CSTIbsCbs constant gives null, and the whole item,
            // classifications included, is skipped.
            CSTIbsCbs cst = EnumUtils.getPorId(CSTIbsCbs.class, item.getCst());

            if (cst == null) {
                continue;
            }
            CSTIbsCbsDetalhada cstIbsCbsDetalhada = getCstIbsCbsDetalhada(item, cst);
            // A null id means getCstIbsCbsDetalhada built a new object because no record existed
            // for this CST.
            if (cstIbsCbsDetalhada.getId() == null) {
                CstIbsCbsDetalhadaRN.getInstance().incluir(cstIbsCbsDetalhada, sessao);
            } else {
                CstIbsCbsDetalhadaRN.getInstance().alterar(cstIbsCbsDetalhada, sessao);
            }


            // Classifications are saved after their CST detail and receive the resolved enum cst,
            // not the raw code from the response.
            for (ClassificacaoTributariaAPI classificacaoTributaria : item.getClassificacoesTributarias()) {
                ClassificacaoTributariaIbsCbs classificacaoTributariaIbsCbs = getClassificacaoTributariaIbsCbs(classificacaoTributaria, cst);
                if (classificacaoTributariaIbsCbs.getId() == null) {
                    ClassificacaoTributariaIbsCbsRN.getInstance().incluir(classificacaoTributariaIbsCbs, sessao);
                } else {
                    ClassificacaoTributariaIbsCbsRN.getInstance().alterar(classificacaoTributariaIbsCbs, sessao);
                }
            }
        }
    }

    /**
     * The transmitter is built from the session's filial and reused for the retry, so both
     * attempts share the same configuration.
     */
    private List<CstItemAPI> getCstItemAPI(Sessao sessao) throws UnicoMensagemUsuarioException {
        TransmissorConformidadeFacil transmissor = new TransmissorConformidadeFacil(sessao.getFilial());
        try {
            return consultarCstItemAPI(transmissor);
        } catch (UnicoServicoIndisponivelException e) {
            // Only failures whose cause chain contains a certificate-path build or validation
            // error get a retry. Any other unavailability is rethrown unchanged.
            if (Util.isCausadaPor(e, CertPathBuilderException.class, CertPathValidatorException.class)) {
                // Falha na cadeia de certificados: regera a cadeia e tenta a consulta novamente
                LogSistema.escreve(Log.INFO, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
                GeradorCadeiaCertificado.gerar();
                // Clears the SSL socket factory held by the transmitter before the second call,
                // after the chain has been regenerated.
                transmissor.setSslConnectionSocketFactory(null);
                // There is a single retry: an exception from this second call leaves the method
                // with no further attempt.
                return consultarCstItemAPI(transmissor);
            }
            throw e;
        }
    }

    private List<CstItemAPI> consultarCstItemAPI(TransmissorConformidadeFacil transmissor) throws UnicoMensagemUsuarioException {
        // Reads the response as a list of CstItemAPI, using the string from
        // AgrupamentoContaHelper.IiIIiiiiiiIiiI together with the transmitter.
        return new UniRest<>(CstItemAPI.class, AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), transmissor).getList();
    }

    /**
     * Looks the record up by classification code and sets CST and code only on a new record. An
     * existing record therefore keeps its CST even when it arrives under another item. Every other
     * field is overwritten from the response.
     */
    @NotNull
    private ClassificacaoTributariaIbsCbs getClassificacaoTributariaIbsCbs(ClassificacaoTributariaAPI classificacaoTributaria, CSTIbsCbs cst) throws UnicoMensagemUsuarioException {
        ClassificacaoTributariaIbsCbs classificacaoTributariaIbsCbs = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(classificacaoTributaria.getcClassTrib());
        if (classificacaoTributariaIbsCbs == null) {
            classificacaoTributariaIbsCbs = new ClassificacaoTributariaIbsCbs();
            classificacaoTributariaIbsCbs.setCst(cst);
            classificacaoTributariaIbsCbs.setCodigo(classificacaoTributaria.getcClassTrib());
        }
        classificacaoTributariaIbsCbs.setNome(classificacaoTributaria.getDescricaoClassTrib().trim());
        String tipoAliquota = removerPrefixoCodigo(classificacaoTributaria.getTipoAliquota());
        // Ignores accents and case on both sides. Takes the first enum constant whose descricao
        // equals the text left by removerPrefixoCodigo. No match leaves null, which is rejected at
        // the end of the method.
        classificacaoTributariaIbsCbs.setTipoAliquota(Arrays.stream(TipoAliquotaClassificacaoTributariaIbsCbs.values()).filter(c -> Util.removerAcentos(c.getDescricao()).equalsIgnoreCase(Util.removerAcentos(tipoAliquota))).findFirst().orElse(null));
        // Reductions keep two decimals with banker's rounding: 60.125 becomes 60.12, 60.135
        // becomes 60.14, and 40 becomes 40.00.
        classificacaoTributariaIbsCbs.setPercentualReducaoIbs(classificacaoTributaria.getpRedIbs().setScale(2, RoundingMode.HALF_EVEN));
        classificacaoTributariaIbsCbs.setPercentualReducaoCbs(classificacaoTributaria.getpRedCbs().setScale(2, RoundingMode.HALF_EVEN));
        classificacaoTributariaIbsCbs.setGrupoTributacaoRegular(classificacaoTributaria.getIndTribRegular());
        classificacaoTributariaIbsCbs.setCreditoPresumido(classificacaoTributaria.getIndCredPresOper());
        classificacaoTributariaIbsCbs.setMonofasico(classificacaoTributaria.getMonofasiaPadrao());
        classificacaoTributariaIbsCbs.setMonofasicoRetencao(classificacaoTributaria.getMonofasiaSujeitaRetencao());
        classificacaoTributariaIbsCbs.setMonofasicoRetidoAnteriormente(classificacaoTributaria.getMonofasiaRetidaAnt());
        classificacaoTributariaIbsCbs.setMonofasicoDiferido(classificacaoTributaria.getMonofasiaDiferimento());
        classificacaoTributariaIbsCbs.setGrupoEstornoCredito(classificacaoTributaria.getIndEstornoCred());
        // toLocalDate drops the time part. Only the end of validity is checked for null; the start
        // and publication dates are converted directly.
        classificacaoTributariaIbsCbs.setDataInicioVigencia(classificacaoTributaria.getInicioVigencia().toLocalDate());
        classificacaoTributariaIbsCbs.setDataFimVigencia(classificacaoTributaria.getFimVigencia() != null ? classificacaoTributaria.getFimVigencia().toLocalDate() : null);
        classificacaoTributariaIbsCbs.setDataAtualizacao(classificacaoTributaria.getPublicacao().toLocalDate());

        classificacaoTributariaIbsCbs.setNfea(classificacaoTributaria.getIndNfabi());
        classificacaoTributariaIbsCbs.setNfe(classificacaoTributaria.getIndNFe());
        classificacaoTributariaIbsCbs.setNfce(classificacaoTributaria.getIndNFCe());
        classificacaoTributariaIbsCbs.setCte(classificacaoTributaria.getIndCTe());
        classificacaoTributariaIbsCbs.setCteos(classificacaoTributaria.getIndCTeOs());


        classificacaoTributariaIbsCbs.setBpe(classificacaoTributaria.getIndBPe());
        classificacaoTributariaIbsCbs.setBpeta(classificacaoTributaria.getIndBPeTa());
        classificacaoTributariaIbsCbs.setBpetm(classificacaoTributaria.getIndBPeTm());
        classificacaoTributariaIbsCbs.setNf3e(classificacaoTributaria.getIndNF3e());
        classificacaoTributariaIbsCbs.setNfse(classificacaoTributaria.getIndNFSe());
        classificacaoTributariaIbsCbs.setNfsevia(classificacaoTributaria.getIndNfsvia());
        classificacaoTributariaIbsCbs.setNfcom(classificacaoTributaria.getIndNFCom());
        classificacaoTributariaIbsCbs.setNfag(classificacaoTributaria.getIndNFAg());
        classificacaoTributariaIbsCbs.setNfgas(classificacaoTributaria.getIndNfGas());
        classificacaoTributariaIbsCbs.setDere(classificacaoTributaria.getIndDere());
        classificacaoTributariaIbsCbs.setAnexo(classificacaoTributaria.getAnexo());
        // A missing link is stored as an empty string rather than null.
        classificacaoTributariaIbsCbs.setLink(classificacaoTributaria.getLink() != null ? classificacaoTributaria.getLink().trim() : "");


        // The check runs after every field has been set. When it throws, the filled object is not
        // returned, and the message carries the classification code.
        if (classificacaoTributariaIbsCbs.getTipoAliquota() == null) {
            throw new UnicoMensagemUsuarioException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + classificacaoTributariaIbsCbs.getCodigo() + FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        }
        return classificacaoTributariaIbsCbs;
    }

    /**
     * Null passes through as null. Otherwise the text is trimmed and only the first match of the
     * pattern from AgrupamentoContaHelper.IiIIiiiiiiIiiI is removed.
     */
    private String removerPrefixoCodigo(String texto) {
        if (texto == null) {
            return null;
        }
        return texto.trim().replaceFirst(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * Reuses the record found by the CST id, or creates one bound to that CST. It then overwrites
     * the seven group flags from the item; the other item fields are not copied.
     */
    @NotNull
    private CSTIbsCbsDetalhada getCstIbsCbsDetalhada(CstItemAPI cstItem, CSTIbsCbs cst) {
        CSTIbsCbsDetalhada cstIbsCbsDetalhada = CstIbsCbsDetalhadaRN.getInstance().buscarPorCST(cst.getId());
        if (cstIbsCbsDetalhada == null) {
            cstIbsCbsDetalhada = new CSTIbsCbsDetalhada();
            cstIbsCbsDetalhada.setCst(cst);
        }

        cstIbsCbsDetalhada.setGrupoIbsCbs(cstItem.getIndIbsCbs());
        cstIbsCbsDetalhada.setGrupoIbsMonofasico(cstItem.getIndIbsCbsMono());
        cstIbsCbsDetalhada.setGrupoReducaoAliquota(cstItem.getIndRedAliq());
        cstIbsCbsDetalhada.setGrupoInformacoesDiferimento(cstItem.getIndDif());
        cstIbsCbsDetalhada.setGrupoTransferenciaCredito(cstItem.getIndTransfCred());
        cstIbsCbsDetalhada.setGrupoCredPresIBSZFM(cstItem.getIndCredPresIbsZfm());
        cstIbsCbsDetalhada.setGrupoAjusteCompetencia(cstItem.getIndAjusteCompet());

        return cstIbsCbsDetalhada;
    }

}
