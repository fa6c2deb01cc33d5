/*
 * Handles the freight payment records attached either to a manifest or to a manifest payment
 * event. Reads load each record and then fill in its component and term-installment lists through
 * the two sibling rule classes. Writes replace the whole set: existing records are deleted first,
 * then each incoming record is validated, linked to its parent id, saved, and its children saved
 * under the new id. A separate method turns loaded records into the MDFE payment objects,
 * resolving the responsible party from the entity and state rules.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ComponentePagamentoFreteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoBancoPagamentoFreteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoPagamentoFreteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoPagamentoPrazoFreteMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ManifestoInfoPagFreteCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.manifesto.IndicadorFormaPagamento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoComponentePagFrete;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagFrete;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagPrazoFrete;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ManifestoInfoPagFreteCommonRN extends AbstractRegraNegocio<ManifestoInfoPagFrete, ManifestoInfoPagFreteCommonDAO> {

    /**
     * Binds this rule class to a freshly built ManifestoInfoPagFreteCommonDAO, which getDao()
     * returns afterwards.
     */
    public ManifestoInfoPagFreteCommonRN() {
        super(new ManifestoInfoPagFreteCommonDAO());
    }

    /**
     * Deletes record by record through excluir, so each deletion goes through the base class path
     * rather than one bulk DAO delete.
     */
    public void excluirPorIdManifesto(Sessao sessao, Long idManifesto) throws UnicoMensagemUsuarioException {
        for (ManifestoInfoPagFrete InfoPagFrete : getDao().buscarListaPorIdManifesto(idManifesto)) {
            excluir(InfoPagFrete, sessao);
        }
    }

    public void excluirPorIdManifestoEventoPagFrete(Sessao sessao, Long idManifestoEventoPagFrete) throws UnicoMensagemUsuarioException {
        for (ManifestoInfoPagFrete InfoPagFrete : getDao().buscarListaPorIdManifestoEventoPagFrete(idManifestoEventoPagFrete)) {
            excluir(InfoPagFrete, sessao);
        }
    }

    /**
     * The returned records carry their component and installment lists, unlike the raw DAO result.
     */
    public List<ManifestoInfoPagFrete> buscarListaPorIdManifesto(Long idManifesto) {
        List<ManifestoInfoPagFrete> lista = ((ManifestoInfoPagFreteCommonDAO) getDao()).buscarListaPorIdManifesto(idManifesto);
        buscarDependetes(lista);
        return lista;
    }

    public List<ManifestoInfoPagFrete> buscarListaPorIdManifestoEventoPagFrete(Long idManifestoEventoPagFrete) {
        List<ManifestoInfoPagFrete> lista = ((ManifestoInfoPagFreteCommonDAO) getDao()).buscarListaPorIdManifestoEventoPagFrete(idManifestoEventoPagFrete);
        buscarDependetes(lista);
        return lista;
    }

    /**
     * A null or empty list is left untouched; otherwise each record costs two extra lookups, one
     * per child list, keyed by the record's id.
     */
    private void buscarDependetes(List<ManifestoInfoPagFrete> lista) {
        if (!Util.listNullOrEmpty(lista)) {
            for (ManifestoInfoPagFrete InfoPagFrete : lista) {
                InfoPagFrete.setListaComponentePagFrete(ManifestoComponentePagFreteCommonRN.getInstance().buscarListaPorIdManifestoInfoPagFrete(InfoPagFrete.getId()));
                InfoPagFrete.setListaInfoPagPrazo(ManifestoInfoPagPrazoFreteCommonRN.getInstance().buscarListaPorIdManifestoInfoPagFrete(InfoPagFrete.getId()));
            }
        }
    }

    /**
     * Replaces, not appends: all records of the manifest are removed before the new ones are
     * saved. A validation failure midway stops the loop after the deletion and after any earlier
     * records in the list were already saved.
     */
    public void incluirListaPorIdManifesto(Sessao sessao, Long idManifesto, List<ManifestoInfoPagFrete> listaManifestoInfoPagFrete) throws UnicoMensagemUsuarioException {
        excluirPorIdManifesto(sessao, idManifesto);
        // A null list simply leaves the manifest with no payment records.
        if (listaManifestoInfoPagFrete != null) {
            for (ManifestoInfoPagFrete manifestoInfoPagFrete : listaManifestoInfoPagFrete) {
                validarManifestoInfoPagFrete(manifestoInfoPagFrete);
                manifestoInfoPagFrete.setIdManifesto(idManifesto);
                gravarComDependentes(sessao, manifestoInfoPagFrete);
            }
        }
    }

    /**
     * Same replace pattern as the manifest variant, but the existing records are removed with a
     * single DAO call instead of per-record excluir.
     */
    public void incluirListaPorIdManifestoEventoPagFrete(Sessao sessao, Long idManifestoEventoPagFrete, List<ManifestoInfoPagFrete> listaManifestoInfoPagFrete) throws UnicoMensagemUsuarioException {
        getDao().excluirPorIdManifestoEventoPagFrete(sessao, idManifestoEventoPagFrete);
        if (listaManifestoInfoPagFrete != null) {
            for (ManifestoInfoPagFrete manifestoInfoPagFrete : listaManifestoInfoPagFrete) {
                validarManifestoInfoPagFrete(manifestoInfoPagFrete);
                manifestoInfoPagFrete.setIdManifestoEventoPagFrete(idManifestoEventoPagFrete);
                gravarComDependentes(sessao, manifestoInfoPagFrete);
            }
        }
    }

    /**
     * Saves the parent first because its generated id is the foreign key handed to both child
     * lists.
     */
    private void gravarComDependentes(Sessao sessao, ManifestoInfoPagFrete InfoPagFrete) throws UnicoMensagemUsuarioException {
        Long id = gravar(0, InfoPagFrete, sessao);
        // Repeats the non-empty component check from validation, so a record reaching here without
        // components still fails, though only after the parent was saved.
        if (Util.listNullOrEmpty(InfoPagFrete.getListaComponentePagFrete())) {
            throw new UnicoMensagemUsuarioException(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""),
                    CabecalhoGinfes.IiIIiiiiiiIiiI("")
                    + InfoPagFrete.getNomeResponsavel());

        }
        // For cash payments any installments the caller sent are dropped, so the installment rule
        // receives null and saves nothing.
        if (IndicadorFormaPagamento.AVISTA.equals(InfoPagFrete.getIndicadorPagamento())) {
            InfoPagFrete.setListaInfoPagPrazo(null);
        }
        ManifestoComponentePagFreteCommonRN.getInstance().gravarListaPorIdManifestoInfoPagFrete(sessao, id, InfoPagFrete.getListaComponentePagFrete());
        ManifestoInfoPagPrazoFreteCommonRN.getInstance().gravarListaPorIdManifestoInfoPagFrete(sessao, id, InfoPagFrete.getListaInfoPagPrazo());
    }

    /**
     * Enforces that components exist and add up to the contract value, and for term payments that
     * installments plus advance also add up to it.
     */
    private void validarManifestoInfoPagFrete(ManifestoInfoPagFrete manifestoInfoPagFrete) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(manifestoInfoPagFrete.getListaComponentePagFrete())) {
            throw new UnicoMensagemUsuarioException(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""),
                    CabecalhoGinfes.IiIIiiiiiiIiiI("")
                    + manifestoInfoPagFrete.getNomeResponsavel());
        }
        // Sums component values, rounds to 2 decimals half-even, then uses compareTo so scale
        // differences do not matter: components 60.00 and 40.005 sum to 100.005, round to 100.00
        // and match a contract of 100.
        if (manifestoInfoPagFrete.getListaComponentePagFrete().stream().map(ManifestoComponentePagFrete::getValor).reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).compareTo(manifestoInfoPagFrete.getValorContrato()) != 0) {
            throw new UnicoMensagemUsuarioException(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""),
                    CabecalhoGinfes.IiIIiiiiiiIiiI("")
                    + manifestoInfoPagFrete.getNomeResponsavel());
        }
        // Installment checks apply only to term payments; cash payments skip them entirely.
        if (IndicadorFormaPagamento.APRAZO.equals(manifestoInfoPagFrete.getIndicadorPagamento())) {
            if (Util.listNullOrEmpty(manifestoInfoPagFrete.getListaInfoPagPrazo())) {
                throw new UnicoMensagemUsuarioException(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""),
                        CabecalhoGinfes.IiIIiiiiiiIiiI("")
                        + manifestoInfoPagFrete.getNomeResponsavel());
            }
            // Installment total plus advance must equal the contract: contract 1000, advance 200,
            // installments 500 and 300 give 800 + 200 = 1000 and pass.
            if (manifestoInfoPagFrete.getListaInfoPagPrazo().stream().map(ManifestoInfoPagPrazoFrete::getValor).reduce(BigDecimal.ZERO, BigDecimal::add)
                    .setScale(2, BigDecimal.ROUND_HALF_EVEN).add(manifestoInfoPagFrete.getValorAdiantamento()).compareTo(manifestoInfoPagFrete.getValorContrato()) != 0) {
                throw new UnicoMensagemUsuarioException(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""),
                        CabecalhoGinfes.IiIIiiiiiiIiiI("")
                        + manifestoInfoPagFrete.getNomeResponsavel());
            }
        }
    }

    /**
     * Returns null for a null or empty input list, otherwise a new list in input order.
     */
    public List<InformacaoPagamentoFreteMDFE> getListaInformacaoPagamentoFreteMDFE(List<ManifestoInfoPagFrete> listaManifestoInfoPagFrete) {
        if (!Util.listNullOrEmpty(listaManifestoInfoPagFrete)) {
            List<InformacaoPagamentoFreteMDFE> lista = new ArrayList<>();
            for (ManifestoInfoPagFrete manifestoInfoPagFrete : listaManifestoInfoPagFrete) {
                InformacaoPagamentoFreteMDFE infoPagMDFE = new InformacaoPagamentoFreteMDFE();
                Entidade entidade = EntidadeRN.getInstance().buscarPorId(manifestoInfoPagFrete.getIdResponsavel());
                // Records whose responsible entity is not found are skipped, so the result can be
                // shorter than the input.
                if (entidade != null) {
                    Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
                    // The foreign-company test is checked before person type, so a matching state
                    // code wins even for an individual or a company.
                    boolean empresaExterior = estado != null && estado.getCodigo().equalsIgnoreCase(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
                    if (empresaExterior) {
                        infoPagMDFE.setNomeResponsavel(entidade.getNome());
                        infoPagMDFE.setIdEstrangeiroResponsavel(entidade.getCnpjCpf());
                    } else if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
                        infoPagMDFE.setNomeResponsavel(entidade.getNome());
                        infoPagMDFE.setCpfResponsavel(entidade.getCnpjCpf());
                    } else if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
                        infoPagMDFE.setNomeResponsavel(entidade.getRazaoSocial());
                        infoPagMDFE.setCnpjResponsavel(entidade.getCnpjCpf());
                    }
                    infoPagMDFE.setIndicadorFormaPagamento(manifestoInfoPagFrete.getIndicadorPagamento());
                    infoPagMDFE.setValorContrato(manifestoInfoPagFrete.getValorContrato());
                    // The advance is sent only when it is non-null and non-zero.
                    if (!Util.bigDecimalNullOrZero(manifestoInfoPagFrete.getValorAdiantamento())) {
                        infoPagMDFE.setValorAdiantamento(manifestoInfoPagFrete.getValorAdiantamento());
                    }
                    // The high-performance indicator is set to 1 only when flagged; otherwise it
                    // is left unset.
                    if (manifestoInfoPagFrete.isAltoDesempenho()) {
                        infoPagMDFE.setIndicadorAltoDesempenho(1);
                    }
                    InformacaoBancoPagamentoFreteMDFE infoBancoPagMDFE = new InformacaoBancoPagamentoFreteMDFE();
                    // An institution CNPJ takes precedence; bank code and agency are used only
                    // when no CNPJ is given. PIX is added independently of either.
                    if (!Util.stringNullOrEmpty(manifestoInfoPagFrete.getCnpjInstituicao())) {
                        infoBancoPagMDFE.setCnpjInstituicaoPagFrete(manifestoInfoPagFrete.getCnpjInstituicao());
                    } else if (!Util.stringNullOrEmpty(manifestoInfoPagFrete.getBanco())) {
                        infoBancoPagMDFE.setCodigo(manifestoInfoPagFrete.getBanco());
                        infoBancoPagMDFE.setAgencia(manifestoInfoPagFrete.getAgencia());
                    }
                    if (!Util.stringNullOrEmpty(manifestoInfoPagFrete.getPix())) {
                        infoBancoPagMDFE.setPix(manifestoInfoPagFrete.getPix());
                    }
                    // The bank object is attached even when none of its fields were filled.
                    infoPagMDFE.setInformacaoBancoPagamentoFreteMDFE(infoBancoPagMDFE);
                    if (!Util.listNullOrEmpty(manifestoInfoPagFrete.getListaComponentePagFrete())) {
                        List<ComponentePagamentoFreteMDFE> listaComponentePagMDFE = new ArrayList<>();
                        for (ManifestoComponentePagFrete componentePagFrete : manifestoInfoPagFrete.getListaComponentePagFrete()) {
                            ComponentePagamentoFreteMDFE componentePagMDFE = new ComponentePagamentoFreteMDFE();
                            if (!Util.stringNullOrEmpty(componentePagFrete.getDescricao())) {
                                componentePagMDFE.setDescricao(componentePagFrete.getDescricao());
                            }
                            componentePagMDFE.setTipo(componentePagFrete.getTipo());
                            componentePagMDFE.setValor(componentePagFrete.getValor());
                            listaComponentePagMDFE.add(componentePagMDFE);
                        }
                        infoPagMDFE.setComponentesPagamentoFreteMDFE(listaComponentePagMDFE);
                    }
                    if (!Util.listNullOrEmpty(manifestoInfoPagFrete.getListaInfoPagPrazo())) {
                        List<InformacaoPagamentoPrazoFreteMDFE> listaInfoPrazoMDFE = new ArrayList<>();
                        // Installments are numbered from 1 in list order, formatted to width 3 by
                        // Util.zeroEsquerda, rather than taken from stored data.
                        for (int i = 0; i < manifestoInfoPagFrete.getListaInfoPagPrazo().size(); i++) {
                            ManifestoInfoPagPrazoFrete manifestoInfoPagPrazo = manifestoInfoPagFrete.getListaInfoPagPrazo().get(i);
                            InformacaoPagamentoPrazoFreteMDFE infoPrazoMDFE = new InformacaoPagamentoPrazoFreteMDFE();
                            infoPrazoMDFE.setParcela(Util.zeroEsquerda(i + 1, 3));
                            infoPrazoMDFE.setVencimento(manifestoInfoPagPrazo.getVencimento());
                            infoPrazoMDFE.setValor(manifestoInfoPagPrazo.getValor());
                            listaInfoPrazoMDFE.add(infoPrazoMDFE);
                        }
                        infoPagMDFE.setInformacoesPagamentoPrazoFreteMDFE(listaInfoPrazoMDFE);
                    }
                    lista.add(infoPagMDFE);
                }
            }
            return lista;
        }
        return null;
    }

    /**
     * Obtains the instance from PoolRegraNegocio instead of constructing a new one.
     */
    public static ManifestoInfoPagFreteCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoInfoPagFreteCommonRN.class);
    }

}
