/*
 * Mutable bean that carries the inputs for a tax calculation on invoice items: a single item or a
 * list of items, the entity and invoice-parameter ids, dates, states, transaction codes and a set
 * of boolean switches. Four getters supply defaults when their field is null and store them, so
 * reading one changes the object. getEntidade loads the entity through EntidadeRN on every call.
 * Identity, hashing and cloning are inherited from AbstractWrapper through its id.
 */
package br.telnerio.commons.domain.wrapper;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;
import java.util.List;

/**
 * The supertype is the raw AbstractWrapper, so the id is untyped, and the ITEM parameter applies
 * only to item and itens.
 */
public class ImpostoWrapper<ITEM extends ProdutoItem> extends AbstractWrapper {

        /**
         * item and itens are independent, and no code here keeps them consistent; which one is
         * filled depends on the constructor used.
         */
        private ITEM item;
        private Long idEntidade;
        private Long idParametrosNF;
        private LocalDate dataEmissao;
        private String estado;
        private Long idEstadoEntrega;
        private TipoCalculoImposto tipoCalculoImposto;
        private TipoEmissaoNotaFiscal tipoEmissao;
        private TipoNotaFiscal tipoNotaFiscal;
        /**
         * Boolean and int fields are primitives that start as false and 0, so nothing here tells
         * unset apart from explicitly false or zero.
         */
        private boolean possuiItens;
        private boolean transferencia;
        private boolean apenasRecalcularBaseEValor;
        private boolean importacao;
        private boolean exportacao;
        /**
         * transacao, origemDocumentoImportado and origem are plain ints with no range check in
         * this class.
         */
        private int transacao;
        private int origemDocumentoImportado;
	private int origem;
        private FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe;
        private Long idCondicaoPgmto;
        private List<ITEM> itens;
        private Long pauta;
        private boolean validarDesconto;
        private boolean calcularImposto;

        /**
         * Leaves every field at its default; the lazy getters still yield values for the four
         * defaulted fields.
         */
        public ImpostoWrapper() {
            super();
        }

        /**
         * Sets only item, so itens stays null.
         */
        public ImpostoWrapper(final ITEM item) {
            super();
            this.item = item;
        }

        /**
         * Constructor for a whole list of items; item stays null, and both ids are stored as
         * given.
         */
        public ImpostoWrapper(final Long idEntidade, final Long idParametrosNF, final List<ITEM> itens) {
            super();
            this.idEntidade = idEntidade;
            this.idParametrosNF = idParametrosNF;
            this.itens = itens;
        }

        /**
         * The parameter order puts idParametrosNF before idEntidade, the reverse of the list
         * constructor, so swapped Long arguments still compile.
         */
        public ImpostoWrapper(final ITEM item, final TipoCalculoImposto tipoCalculoImposto
                , final Long idParametrosNF, final Long idEntidade, final boolean possuiItens, final int transacao) {
            super();
            this.item = item;
            this.tipoCalculoImposto = tipoCalculoImposto;
            this.idParametrosNF = idParametrosNF;
            this.idEntidade = idEntidade;
            this.possuiItens = possuiItens;
            this.transacao = transacao;
        }

        public ImpostoWrapper(final ITEM item, final TipoCalculoImposto tipoCalculoImposto
                , final Long idParametrosNF, final Long idEntidade, final boolean possuiItens, final int transacao
                , final TipoNotaFiscal tipoNotaFiscal) {
            // Delegates to the six-argument constructor first, then sets tipoNotaFiscal. Passing
            // null leaves getTipoNotaFiscal to fall back to SAIDA.
            this(item, tipoCalculoImposto, idParametrosNF, idEntidade, possuiItens, transacao);
            this.tipoNotaFiscal = tipoNotaFiscal;
        }

        public ITEM getItem() {
            return item;
        }

        public void setItem(final ITEM item) {
            this.item = item;
        }

        public Long getIdEntidade() {
            return idEntidade;
        }

        public void setIdEntidade(final Long idEntidade) {
            this.idEntidade = idEntidade;
        }

        public Long getIdParametrosNF() {
            return idParametrosNF;
        }

        public void setIdParametrosNF(final Long idParametrosNF) {
            this.idParametrosNF = idParametrosNF;
        }

        public LocalDate getDataEmissao() {
            // The date is taken once from DataHoraFactory.getData() and stored, so later reads
            // return that same date even after the clock moves on. setDataEmissao(null) makes the
            // next read fetch a fresh date.
            if (dataEmissao == null) {
                dataEmissao = DataHoraFactory.getData();
            }
            return dataEmissao;
        }

        public void setDataEmissao(final LocalDate dataEmissao) {
            this.dataEmissao = dataEmissao;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(final String estado) {
            this.estado = estado;
        }

        public Long getIdEstadoEntrega() {
            return idEstadoEntrega;
        }

        public void setIdEstadoEntrega(final Long idEstadoEntrega) {
            this.idEstadoEntrega = idEstadoEntrega;
        }

        public TipoCalculoImposto getTipoCalculoImposto() {
            // Defaults to CST_IPI and stores it; setting null brings this default back on the next
            // read.
            if (tipoCalculoImposto == null) {
                tipoCalculoImposto = TipoCalculoImposto.CST_IPI;
            }
            return tipoCalculoImposto;
        }

        public void setTipoCalculoImposto(final TipoCalculoImposto tipoCalculoImposto) {
            this.tipoCalculoImposto = tipoCalculoImposto;
        }

        public TipoEmissaoNotaFiscal getTipoEmissao() {
            // An unset emission type is treated as PROPRIA and stored.
            if (tipoEmissao == null) {
                tipoEmissao = TipoEmissaoNotaFiscal.PROPRIA;
            }
            return tipoEmissao;
        }

        public void setTipoEmissao(final TipoEmissaoNotaFiscal tipoEmissao) {
            this.tipoEmissao = tipoEmissao;
        }

        public TipoNotaFiscal getTipoNotaFiscal() {
            // An unset invoice type is treated as SAIDA and stored, which also covers the
            // seven-argument constructor when it receives null.
            if (tipoNotaFiscal == null) {
                tipoNotaFiscal = TipoNotaFiscal.SAIDA;
            }
            return tipoNotaFiscal;
        }

        public void setTipoNotaFiscal(final TipoNotaFiscal tipoNotaFiscal) {
            this.tipoNotaFiscal = tipoNotaFiscal;
        }

        public boolean isPossuiItens() {
            return possuiItens;
        }

        public void setPossuiItens(final boolean possuiItens) {
            this.possuiItens = possuiItens;
        }

        public boolean isTransferencia() {
            return transferencia;
        }

        public void setTransferencia(final boolean transferencia) {
            this.transferencia = transferencia;
        }

        public boolean isApenasRecalcularBaseEValor() {
            return apenasRecalcularBaseEValor;
        }

        public void setApenasRecalcularBaseEValor(final boolean apenasRecalcularBaseEValor) {
            this.apenasRecalcularBaseEValor = apenasRecalcularBaseEValor;
        }

        public int getTransacao() {
            return transacao;
        }

        public void setTransacao(final int transacao) {
            this.transacao = transacao;
        }

        public int getOrigemDocumentoImportado() {
            return origemDocumentoImportado;
        }

        public void setOrigemDocumentoImportado(final int origemDocumentoImportado) {
            this.origemDocumentoImportado = origemDocumentoImportado;
        }

        /**
         * Returns the stored list itself, so callers can modify it in place.
         */
        public List<ITEM> getItens() {
            return itens;
        }

        public void setItens(final List<ITEM> itens) {
            this.itens = itens;
        }

        public boolean isImportacao() {
            return importacao;
        }

        public void setImportacao(final boolean importacao) {
            this.importacao = importacao;
        }

        public boolean isExportacao() {
            return exportacao;
        }

        public void setExportacao(final boolean exportacao) {
            this.exportacao = exportacao;
        }

        @JsonIgnore
        public Entidade getEntidade() {
            Entidade e = null;
            // The lookup runs only when Util.longNullOuZero returns false for idEntidade;
            // otherwise the method returns null.
            if (!Util.longNullOuZero(this.getIdEntidade())) {
                // The result is not cached, so every call goes back to EntidadeRN's shared
                // instance and repeats the lookup.
                e = EntidadeRN.getInstance().buscarPorId(this.getIdEntidade());
            }
            return e;
        }

        public Long getIdCondicaoPgmto() {
            return idCondicaoPgmto;
        }

        public void setIdCondicaoPgmto(final Long idCondicaoPgmto) {
            this.idCondicaoPgmto = idCondicaoPgmto;
        }

        public boolean isValidarDesconto() {
            return validarDesconto;
        }

        public void setValidarDesconto(final boolean validarDesconto) {
            this.validarDesconto = validarDesconto;
        }

        public Long getPauta() {
            return pauta;
        }

        public void setPauta(Long pauta) {
            this.pauta = pauta;
        }

        public boolean isCalcularImposto() {
            return calcularImposto;
        }

        public void setCalcularImposto(boolean calcularImposto) {
            this.calcularImposto = calcularImposto;
        }

	public int getOrigem() {
	    return origem;
	}

	public void setOrigem(int origem) {
	    this.origem = origem;
	}

	public FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfe() {
	    return finalidadeEmissaoNfe;
	}

	public void setFinalidadeEmissaoNfe(FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe) {
	    this.finalidadeEmissaoNfe = finalidadeEmissaoNfe;
	}

}
