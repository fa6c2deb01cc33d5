/*
 * Front end for transmitting, cancelling, querying and printing service invoices, routing each
 * call to one of two managers. The constructor reads the filial's NFS-e model from the session
 * once. When it is ModeloNfse.NFSE_NACIONAL, calls go to NFSeManagerRN; otherwise they go to
 * NfseManagerRN, and operations with no national counterpart do nothing in that mode. Both
 * managers share the session, file storage and progress listener given to the constructor. The
 * static getProvedorWeb works apart from any instance: it resolves the provider for the session's
 * filial and turns its enum classes into lists of string maps.
 */
package br.telnerio.commons.modulo.notafiscal.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumMotivoCancelamento;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.notafiscal.nfsenacional.NFSeManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NfseManagerWeb
{
    private final Sessao sessao;
    private final NfseManagerRN nfseManagerRN;
    private final NFSeManagerRN nfseNacionalManagerRN;
    /**
     * This is fixed at construction, so an existing instance does not see a later change to the
     * filial's NFS-e model in the session.
     */
    private final boolean isNacional;

    public NfseManagerWeb(Sessao sessao, ListenerProcessoNfse listenerProcesso, IFileStorage fileStorage)
    {
        this.sessao = sessao;
        // Both managers are built eagerly with the same listener, so progress from either path
        // reaches one ListenerProcessoNfse.
        this.nfseManagerRN = new NfseManagerRN(sessao, fileStorage);
        this.nfseManagerRN.setListenerProcesso(listenerProcesso);
        this.nfseNacionalManagerRN = new NFSeManagerRN(sessao, fileStorage);
        this.nfseNacionalManagerRN.setListenerProcesso(listenerProcesso);
        this.isNacional = sessao.getFilial().getParametroNFSE().getModeloNfse().equals(ModeloNfse.NFSE_NACIONAL);
    }

    /**
     * Sends the invoices with the given ids. The national path calls transmitir with the ids
     * alone, while the local path also passes the session.
     */
    public void processaNfse(List<Long> ids) throws UnicoMensagemUsuarioException
    {
        if (isNacional) {
            nfseNacionalManagerRN.transmitir(ids);
        } else {
            nfseManagerRN.processaNfse(this.sessao, ids);
        }
    }

    /**
     * Cancels an invoice inside one transaction. The invoice is first cancelled in the system
     * through NotaFiscalRN, and the provider step then decides whether that is committed or rolled
     * back. In national mode the boolean from cancelarNotaFiscal alone decides, and justificativa
     * is used only there.
     */
    public void cancelarNfse(Long idNota, String motivo, JustificativaCancelamento justificativa) throws UnicoMensagemUsuarioException
    {
        UnicoTransacao.beginTransaction();
        NotaFiscalRN.getInstance().cancelaNotaFiscal(this.sessao, idNota, TipoAcaoExcluir.CANCELAR, true);
        if (isNacional) {
            if (nfseNacionalManagerRN.cancelarNotaFiscal(this.sessao, idNota, motivo, justificativa)) {
                UnicoTransacao.commit();
            } else {
                UnicoTransacao.rollback();
            }
        } else {
            // Local path, first exit: if the provider status is already CANCELADA, a message is
            // sent and the system cancellation is committed without calling the provider again.
            if (StatusNfse.CANCELADA.equals(nfseManagerRN.getStatusNfse(this.sessao, idNota))) {
                nfseManagerRN.mandarMensagem(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                UnicoTransacao.commit();
                return;
            }
            // Second exit: when the configuration cancels only in the system, the user is warned
            // and the commit happens without contacting the provider.
            if (nfseManagerRN.isCancelamentoSomenteNoSistema(this.sessao)) {
                nfseManagerRN.avisarCancelamentoSomenteNoSistema();
                UnicoTransacao.commit();
                return;
            }
            // Only now is the provider asked. Its return is kept so it can be recorded whether or
            // not the cancellation succeeded.
            RetornoProvedor provedor = nfseManagerRN.cancelarNfse(this.sessao, idNota, motivo);
            if (nfseManagerRN.cancelouNoProvedor(provedor)) {
                nfseManagerRN.gravarRetornoCancelamentoNfse(this.sessao, idNota, motivo, provedor);
                UnicoTransacao.commit();
            } else {
                // On refusal, the transaction opened at the start, which covers the
                // cancelaNotaFiscal call, is rolled back. A non-null return is then written in a
                // new transaction of its own, so the provider's answer is stored even though the
                // cancellation work is undone. A null return leaves nothing recorded.
                UnicoTransacao.rollback();
                if (provedor != null) {
                    UnicoTransacao.beginTransaction();
                    nfseManagerRN.gravarRetornoCancelamentoNfse(this.sessao, idNota, motivo, provedor);
                    UnicoTransacao.commit();
                }
            }
        }
    }

    /**
     * Used only by the local model, which decodes the bytes as UTF-8 text before passing them on.
     * In national mode the content is ignored.
     */
    public void processaRetornoLoteNfse(byte[] conteudo) throws UnicoMensagemUsuarioException
    {
        if (!isNacional) {
            nfseManagerRN.processaRetornoLoteNfse(this.sessao, new String(conteudo, StandardCharsets.UTF_8));
        }
    }

    /**
     * Uses the session passed as an argument, not the one given to the constructor. Does nothing
     * in national mode.
     */
    public void importarAIDFNotas(Sessao sessao, List<String> arquivos) throws UnicoMensagemUsuarioException
    {
        if (!isNacional) {
            nfseManagerRN.importarArquivoAIDF(sessao, arquivos);
        }
    }

    /**
     * Refreshes invoice statuses. National mode passes the ids alone to atualizarStatus.
     */
    public void atualizaStatusNfse(List<Long> ids) throws UnicoMensagemUsuarioException
    {
        if (isNacional) {
            nfseNacionalManagerRN.atualizarStatus(ids);
        } else {
            nfseManagerRN.atualizaStatusNfse(this.sessao, ids);
        }
    }

    /**
     * In national mode the opcao flag is ignored and the printout comes from imprimirDanfe.
     * Otherwise both the session and opcao go to the local manager.
     */
    public RetornoImpressaoNfse imprimirNFSe(Long idNota, boolean opcao) throws UnicoMensagemUsuarioException
    {
        if (isNacional) {
            return nfseNacionalManagerRN.imprimirDanfe(idNota);
        }
        return nfseManagerRN.imprimirNFSe(this.sessao, idNota, opcao);
    }

    /**
     * Does nothing in national mode. The range bounds are passed unparsed, as strings, to the
     * local manager.
     */
    public void inutilizarNumeracao(String serie, String numeroInicial, String numeroFinal, String justificativa) throws UnicoMensagemUsuarioException
    {
        if (!isNacional) {
            nfseManagerRN.inutilizarNumeracao(serie, numeroInicial, numeroFinal, justificativa);
        }
    }

    /**
     * Like importarAIDFNotas, this validates with the argument session. It skips validation
     * entirely in national mode, so exclusion is never blocked here for that model.
     */
    public void validaExclusaoNfse(Sessao sessao, Long idNota) throws UnicoMensagemUsuarioException
    {
        if (!isNacional) {
            nfseManagerRN.validaExclusaoNota(sessao, idNota);
        }
    }

    /**
     * Always asks the local manager, whatever the mode.
     */
    public Provedor getProvedor() throws UnicoMensagemUsuarioException
    {
        return nfseManagerRN.getProvedor();
    }

    /**
     * Builds the provider description, or returns null when the filial has no provider. Each enum
     * class the provider exposes becomes a list with one map per constant, in declaration order. A
     * class the provider does not define leaves its list null rather than empty.
     */
    public static ProvedorWeb getProvedorWeb(Sessao sessao) throws UnicoMensagemUsuarioException
    {
        ProvedorWeb provedorWeb = null;
        // An NfseManagerRN without file storage is enough to look up the prestador's municipality.
        // Of the enum classes, only the first additional configuration depends on it.
        final MunicipiosNfseUnico ibge = new NfseManagerRN(sessao, null).getMunicipioPrestador(sessao.getFilial());
        // The provider comes from a TransmissorNfseLocal built for the filial with its other
        // arguments null or false. That same transmissor also supplies the provedorUnicoNfse set
        // at the end.
        final TransmissorNfseLocal transmissor = new TransmissorNfseLocal(sessao.getFilial(), null, false, null);
        final Provedor provedor = transmissor.getProvedor();
        if (provedor != null) {
            List<Map<String, String>> enumSituacaoTributaria = null;
            List<Map<String, String>> enumConfiguracaoAdicional1 = null;
            List<Map<String, String>> enumConfiguracaoAdicional2 = null;
            List<Map<String, String>> enumConfiguracaoAdicional3 = null;
            List<Map<String, String>> enumMotivoCancelamento = null;
            if (provedor.getClasseEnumSituacaoTributariaNFSe() != null) {
                enumSituacaoTributaria = Stream.of(provedor.getClasseEnumSituacaoTributariaNFSe().getEnumConstants())
                        .map(enmNFSe -> {
                            String id;
                            String descricao;
                            Boolean informaMotivo = null;
                            // Constants are read by type. AbstractEnumSituacaoTributariaNFSe and
                            // AbstractEnumMotivoCancelamento are checked first, and anything else
                            // is cast to AbstractEnumNFSe, so the class must yield one of these
                            // three types. Only AbstractEnumMotivoCancelamento supplies
                            // informaMotivo.
                            if (enmNFSe instanceof AbstractEnumSituacaoTributariaNFSe) {
                                id = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getDescricao();
                            } else if (enmNFSe instanceof AbstractEnumMotivoCancelamento) {
                                id = ((AbstractEnumMotivoCancelamento)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumMotivoCancelamento)enmNFSe).getDescricao();
                                informaMotivo = ((AbstractEnumMotivoCancelamento)enmNFSe).isInformaMotivo();
                            } else {
                                id = ((AbstractEnumNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumNFSe)enmNFSe).getDescricao();
                            }
                            // Each map holds the id as a string under one fixed key and the
                            // description under another. The flag entry is added only when
                            // informaMotivo was set, as the text true or false. For example, a
                            // motivo constant with id 2 that requires a reason yields "2", its
                            // description and "true".
                            Map<String, String> map = new HashMap<>();
                            map.put("", id);
                            map.put(FechamentoCancelamento.IiIIiiiiiiIiiI(""), descricao);
                            if (informaMotivo != null) {
                                map.put(FiltroListener.IiIIiiiiiiIiiI(""), informaMotivo.toString());
                            }
                            return map;
                        }).collect(Collectors.toList());
            }
            // The first additional configuration is the only one looked up per municipality, using
            // the ibge value found above.
            if (provedor.getClasseEnumConfiguracaoAdicional1(ibge) != null) {
                Class<?> aEnumConfiguracaoAdicional1 = provedor.getClasseEnumConfiguracaoAdicional1(ibge);
                if (aEnumConfiguracaoAdicional1 != null) {
                    // When the provider declares String.class there are no constants to list, so
                    // the result is a single map with one fixed entry instead.
                    if (!aEnumConfiguracaoAdicional1.equals(String.class)) {
                        // Any other class is mapped per constant, the same way as the situacao
                        // tributaria list.
                        enumConfiguracaoAdicional1 = Stream.of(aEnumConfiguracaoAdicional1.getEnumConstants())
                                .map(enmNFSe -> {
                                    String id;
                                    String descricao;
                                    Boolean informaMotivo = null;
                                    if (enmNFSe instanceof AbstractEnumSituacaoTributariaNFSe) {
                                        id = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getId().toString();
                                        descricao = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getDescricao();
                                    } else if (enmNFSe instanceof AbstractEnumMotivoCancelamento) {
                                        id = ((AbstractEnumMotivoCancelamento)enmNFSe).getId().toString();
                                        descricao = ((AbstractEnumMotivoCancelamento)enmNFSe).getDescricao();
                                        informaMotivo = ((AbstractEnumMotivoCancelamento)enmNFSe).isInformaMotivo();
                                    } else {
                                        id = ((AbstractEnumNFSe)enmNFSe).getId().toString();
                                        descricao = ((AbstractEnumNFSe)enmNFSe).getDescricao();
                                    }
                                    Map<String, String> m = new HashMap<>();
                                    m.put("", id);
                                    m.put(FechamentoCancelamento.IiIIiiiiiiIiiI(""), descricao);
                                    if (informaMotivo != null) {
                                        m.put(FiltroListener.IiIIiiiiiiIiiI(""), informaMotivo.toString());
                                    }
                                    return m;
                                }).collect(Collectors.toList());
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("", FiltroListener.IiIIiiiiiiIiiI(""));
                        enumConfiguracaoAdicional1 = Collections.singletonList(map);
                    }
                }
            }
            // The second and third additional configurations follow the same per-constant mapping,
            // without a municipality argument.
            if (provedor.getClasseEnumConfiguracaoAdicional2() != null) {
                enumConfiguracaoAdicional2 = Stream.of(provedor.getClasseEnumConfiguracaoAdicional2().getEnumConstants())
                        .map(enmNFSe -> {
                            String id;
                            String descricao;
                            Boolean informaMotivo = null;
                            if (enmNFSe instanceof AbstractEnumSituacaoTributariaNFSe) {
                                id = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getDescricao();
                            } else if (enmNFSe instanceof AbstractEnumMotivoCancelamento) {
                                id = ((AbstractEnumMotivoCancelamento)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumMotivoCancelamento)enmNFSe).getDescricao();
                                informaMotivo = ((AbstractEnumMotivoCancelamento)enmNFSe).isInformaMotivo();
                            } else {
                                id = ((AbstractEnumNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumNFSe)enmNFSe).getDescricao();
                            }
                            Map<String, String> m = new HashMap<>();
                            m.put("", id);
                            m.put(FechamentoCancelamento.IiIIiiiiiiIiiI(""), descricao);;
                            if (informaMotivo != null) {
                                m.put(FiltroListener.IiIIiiiiiiIiiI(""), informaMotivo.toString());
                            }
                            return m;
                        }).collect(Collectors.toList());
            }
            if (provedor.getClasseEnumConfiguracaoAdicional3() != null) {
                enumConfiguracaoAdicional3 = Stream.of(provedor.getClasseEnumConfiguracaoAdicional3().getEnumConstants())
                        .map(enmNFSe -> {
                            String id;
                            String descricao;
                            Boolean informaMotivo = null;
                            if (enmNFSe instanceof AbstractEnumSituacaoTributariaNFSe) {
                                id = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getDescricao();
                            } else if (enmNFSe instanceof AbstractEnumMotivoCancelamento) {
                                id = ((AbstractEnumMotivoCancelamento)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumMotivoCancelamento)enmNFSe).getDescricao();
                                informaMotivo = ((AbstractEnumMotivoCancelamento)enmNFSe).isInformaMotivo();
                            } else {
                                id = ((AbstractEnumNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumNFSe)enmNFSe).getDescricao();
                            }
                            Map<String, String> m = new HashMap<>();
                            m.put("", id);
                            m.put(FechamentoCancelamento.IiIIiiiiiiIiiI(""), descricao);;
                            if (informaMotivo != null) {
                                m.put(FiltroListener.IiIIiiiiiiIiiI(""), informaMotivo.toString());
                            }
                            return m;
                        }).collect(Collectors.toList());
            }
            // Cancellation reasons come from getClasseEnumMotivoCancelamento. Their constants
            // carry the informaMotivo flag only if they extend AbstractEnumMotivoCancelamento.
            if (provedor.getClasseEnumMotivoCancelamento() != null) {
                enumMotivoCancelamento = Stream.of(provedor.getClasseEnumMotivoCancelamento().getEnumConstants())
                        .map(enmNFSe -> {
                            String id;
                            String descricao;
                            Boolean informaMotivo = null;
                            if (enmNFSe instanceof AbstractEnumSituacaoTributariaNFSe) {
                                id = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumSituacaoTributariaNFSe)enmNFSe).getDescricao();
                            } else if (enmNFSe instanceof AbstractEnumMotivoCancelamento) {
                                id = ((AbstractEnumMotivoCancelamento)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumMotivoCancelamento)enmNFSe).getDescricao();
                                informaMotivo = ((AbstractEnumMotivoCancelamento)enmNFSe).isInformaMotivo();
                            } else {
                                id = ((AbstractEnumNFSe)enmNFSe).getId().toString();
                                descricao = ((AbstractEnumNFSe)enmNFSe).getDescricao();
                            }
                            Map<String, String> m = new HashMap<>();
                            m.put("", id);
                            m.put(FechamentoCancelamento.IiIIiiiiiiIiiI(""), descricao);
                            if (informaMotivo != null) {
                                m.put(FiltroListener.IiIIiiiiiiIiiI(""), informaMotivo.toString());
                            }
                            return m;
                        }).collect(Collectors.toList());
            }
            // The names of the first two additional configurations come straight from the
            // provider. They are passed alongside the built lists and the provider's
            // isUtilizaDadosDaObra flag.
            provedorWeb = new ProvedorWeb(
                    enumSituacaoTributaria,
                    provedor.getNomeConfiguracaoAdicional1(),
                    enumConfiguracaoAdicional1,
                    provedor.getNomeConfiguracaoAdicional2(),
                    enumConfiguracaoAdicional2,
                    provedor.getClasseEnumConfiguracaoAdicional3(),
                    enumConfiguracaoAdicional3,
                    enumMotivoCancelamento,
                    provedor.isUtilizaDadosDaObra());
            // Set after construction, from the same transmissor that resolved the provider.
            provedorWeb.setProvedorUnicoNfse(transmissor.getProvedorUnicoNfse());
        }
        return provedorWeb;
    }
}
