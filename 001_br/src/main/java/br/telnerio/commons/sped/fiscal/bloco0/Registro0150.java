/*
 * Holds one participant of the fiscal register and turns it into a record line or a list of
 * validation errors. Callers fill the fields through the setters, then call getLayout to build the
 * line through the inherited append helpers, or validarRegistro to collect SpedException entries
 * through getExcecoes. The country code decides two paths that both methods share: an empty code,
 * or one equal to a fixed text, is treated as domestic and needs a city code and a valid CPF/CNPJ;
 * any other code skips those checks. Registro0175 change records can be attached, but the line
 * built here does not include them.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0175;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoParticipante;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "0150", descricao = "Tabela de cadastro do participante")
public class Registro0150 extends RegistroSped implements RegistroBloco0 {

    /**
     * Drives the wording of validation messages through getDescricaoParticipante, and for
     * ADMIN_CARTAO it also trims the code shown by getCodigoMsg.
     */
    private TipoParticipante tipoParticipante;
    private String codigo;
    private String nome;
    private TipoPessoa tipoPessoa;
    private String cnpjCpf;
    private String inscricaoEstadual;
    private TipoContribuinte tipoContribuinte;
    private String inscricaoSuframa;
    private String codigoPais;
    /**
     * Only checked for null or zero in validation; the line itself writes codigoIBGECidade, so
     * both must be set for a domestic participant.
     */
    private Long codigoCidade;
    private Long codigoIBGECidade;
    private String estado;
    private String endereco;
    private String numeroEndereco;
    private String complemento;
    private String bairro;

    private boolean pertenceFilial;

    /**
     * Final and created with the object, so it is never null; getAlteracoes hands out this same
     * list, and items added through it or through addAlteracao go into one shared list, duplicates
     * included.
     */
    private final List<Registro0175> alteracoes = new ArrayList<Registro0175>();

    public TipoParticipante getTipoParticipante() {
        return tipoParticipante;
    }

    public void setTipoParticipante(TipoParticipante tipoParticipante) {
        this.tipoParticipante = tipoParticipante;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public TipoPessoa getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(TipoPessoa tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public void setCnpjCpf(String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    /**
     * Replaces a null value with "" on first read and keeps it, so appendIE and Util.validaIE
     * always receive a non-null string.
     */
    public String getInscricaoEstadual() {
        if (inscricaoEstadual == null) {
            inscricaoEstadual = "";
        }
        return inscricaoEstadual;
    }

    public TipoContribuinte getTipoContribuinte() {
        return tipoContribuinte;
    }

    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
        this.tipoContribuinte = tipoContribuinte;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getInscricaoSuframa() {
        return inscricaoSuframa;
    }

    public void setInscricaoSuframa(String inscricaoSuframa) {
        this.inscricaoSuframa = inscricaoSuframa;
    }

    public String getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(String codigoPais) {
        this.codigoPais = codigoPais;
    }

    public Long getCodigoCidade() {
        return codigoCidade;
    }

    public void setCodigoCidade(Long codigoCidade) {
        this.codigoCidade = codigoCidade;
    }

	public Long getCodigoIBGECidade() {
		return codigoIBGECidade;
	}

	public void setCodigoIBGECidade(Long codigoIBGECidade) {
		this.codigoIBGECidade = codigoIBGECidade;
	}

	/**
     * Retorna o estado do participante.
     * @return UF
     */
    public String getEstado() {
        // Same lazy null-to-empty rule as the state registration, so callers never get null back.
        if (estado == null) {
            estado = "";
        }
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public void setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public boolean isPertenceFilial() {
        return pertenceFilial;
    }

    public void setPertenceFilial(boolean pertenceFilial) {
        this.pertenceFilial = pertenceFilial;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this record.
     */
    public List<Registro0175> getAlteracoes() {
        return alteracoes;
    }

    public void addAlteracao(Registro0175 registro) {
        this.alteracoes.add(registro);
    }

    @Override
    public String getLayout() {
        // The order of the appends fixes the column order of the line: record, code, name,
        // country, CNPJ, CPF, state registration, city, SUFRAMA, address, number, complement,
        // district.
        final StringBuilder str = new StringBuilder();
        appendString(str, this.getRegistro());
        appendString(str, this.getCodigo());
        appendString(str, this.getNome());
        appendString(str, this.getCodigoPais());

        // Only one of the two document columns is filled: a FISICA person gets an empty CNPJ
        // column followed by the CPF, and any other type, null included, gets the CNPJ followed by
        // an empty CPF column.
        if (this.getTipoPessoa() == TipoPessoa.FISICA) {
            appendString(str, "");
            appendCpf(str, this.getCnpjCpf());
        } else {
            appendCnpj(str, this.getCnpjCpf());
            appendString(str, "");
        }
        appendIE(str, this.getInscricaoEstadual());
        // The IBGE city code is written only on the domestic path, with 0x47 & 0x3F (0x07, so 7)
        // as the length argument; a foreign participant gets an empty city column.
        if (getCodigoPais() == null || getCodigoPais().isEmpty() || getCodigoPais().equals(BarCodeUtil.IiIIiiiiiiIiiI(""))) {
            appendZeros(str, getCodigoIBGECidade(), 0x47 & 0x3F);
        } else {
            appendString(str, "");
        }
        appendString(str, this.getInscricaoSuframa());
        appendString(str, this.getEndereco());
        appendString(str, this.getNumeroEndereco());
        appendString(str,this.getComplemento());
        appendString(str, this.getBairro());
        appendFim(str);
        return str.toString();
    }

    /**
     * Adds one entry to the exception list for each failed check, in this order: name, city,
     * state, address, CPF/CNPJ with the state registration, then SUFRAMA. It does not stop at the
     * first failure, so a record can collect several errors.
     */
    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        if (getNome() == null || getNome().trim().isEmpty()) {
            this.getExcecoes().add(
                    new SpedException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), this.getClass(),
                            BarCodeUtil.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getCodigoMsg()));
        }

        // The exact opposite of the domestic test in getLayout, so validation and layout always
        // agree on which path a participant takes.
        boolean isTabelaExterior = this.getCodigoPais() != null && !this.getCodigoPais().isEmpty() &&  !this.getCodigoPais().equals(BarCodeUtil.IiIIiiiiiiIiiI(""));
        if(isTabelaExterior) {
            // A side effect of validation: a foreign participant loses its city code, even if one
            // was set.
            setCodigoCidade(null);
        }else {
            // A zero is treated like a missing code. The IBGE code is checked only when this
            // internal code is present, so a missing code gives one error, not two.
            if (getCodigoCidade() == null || getCodigoCidade()==0) {
                this.getExcecoes().add(
                        new SpedException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), this.getClass(),
                                BarCodeUtil.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getCodigoMsg()));
            } else {
                String msgCidadeIBGE = isCodigoIBGEValido(getCodigoIBGECidade());
                if (msgCidadeIBGE != null) {
                    this.getExcecoes().add(
                            new SpedException(BarCodeUtil.IiIIiiiiiiIiiI(""), this.getClass(),
                                    CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getCodigoMsg() + BarCodeUtil.IiIIiiiiiiIiiI("") + msgCidadeIBGE));
                }
            }
        }

        // getEstado never returns null, so in practice only an empty or blank state triggers this
        // error.
        if (getEstado() == null || getEstado().trim().isEmpty()) {
            this.getExcecoes().add(
                    new SpedException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), this.getClass(),
                            BarCodeUtil.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getCodigoMsg()));
        }

        if (getEndereco() == null || getEndereco().trim().isEmpty()) {
            this.getExcecoes().add(
                    new SpedException(BarCodeUtil.IiIIiiiiiiIiiI(""), this.getClass(),
                            CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + BarCodeUtil.IiIIiiiiiiIiiI("") + getCodigoMsg()));
        }

        // Foreign participants skip every document check, including the state registration check.
        if (!isTabelaExterior) {
            if (this.getTipoPessoa() == TipoPessoa.FISICA) {
                if (!CPFCNPJ.isCPFValido(this.getCnpjCpf())) {
                    this.getExcecoes().add(
                            new SpedException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), this.getClass(),
                                    BarCodeUtil.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getCodigoMsg() + BarCodeUtil.IiIIiiiiiiIiiI("")));
                }
            } else {
                boolean cnpjValido = CPFCNPJ.isCNPJValido(this.getCnpjCpf());

                if (!cnpjValido) {
                    this.getExcecoes().add(
                            new SpedException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), this.getClass(),
                                    BarCodeUtil.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getCodigoMsg() + BarCodeUtil.IiIIiiiiiiIiiI("")));
                }

                // Catches an all-zero CNPJ, after the mask is removed, only when it is combined
                // with one specific country code. It is tested in addition to the CNPJ check
                // digits, so such a record can get both errors.
                boolean cnpjPaisInvalido = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.getCnpjCpf()).equals("00000000000000") && CondicaoPagamentoController.IiIIiiiiiiIiiI("").equals(this.getCodigoPais());
                if (cnpjPaisInvalido) {
                    this.getExcecoes().add(
                            new SpedException(BarCodeUtil.IiIIiiiiiiIiiI(""), this.getClass(),
                                    CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + BarCodeUtil.IiIIiiiiiiIiiI("") + getCodigoMsg() + CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
                }

                // The state registration is required only when a contributor type is set and that
                // type says it is mandatory. A null contributor type skips this check entirely.
                if (this.getTipoContribuinte() != null && this.getTipoContribuinte().isIeObrigatoria() && !Util.validaIE(this.getInscricaoEstadual(), getEstado(), true)) {
                    this.getExcecoes().add(
                            new SpedException(BarCodeUtil.IiIIiiiiiiIiiI(""), this.getClass(),
                                    CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + BarCodeUtil.IiIIiiiiiiIiiI("") + getCodigoMsg() + CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
                }
            }
        }

        String msgSuframa;
        // Runs for domestic and foreign participants alike; a non-null message from
        // isInscricaoSuframaValida means the SUFRAMA registration was rejected.
        if ((msgSuframa = this.isInscricaoSuframaValida(getInscricaoSuframa())) != null) {
            this.getExcecoes().add(
                    new SpedException(BarCodeUtil.IiIIiiiiiiIiiI(""), this.getClass(),
                            CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getDescricaoParticipante() + BarCodeUtil.IiIIiiiiiiIiiI("") + msgSuframa));
        }

        // Returns the excecoes field; the checks above added their entries through getExcecoes.
        return this.excecoes;
    }

    /**
     * Lower-cases the participant type description for use inside messages; with no type set, a
     * fixed text is used instead.
     */
    public String getDescricaoParticipante() {
        if (this.getTipoParticipante() != null) {
            return this.getTipoParticipante().getDescricao().toLowerCase();
        } else {
            return CondicaoPagamentoController.IiIIiiiiiiIiiI("");
        }
    }

    /**
     * For ADMIN_CARTAO the first three characters are dropped, since 0x47 & 0x33 is 3: a code
     * "ABC123" is shown as "123". A code shorter than three characters would throw here, and a
     * null code throws for this type.
     */
    public String getCodigoMsg() {
        if(TipoParticipante.ADMIN_CARTAO.equals(this.getTipoParticipante())){
            return this.getCodigo().substring(0x47 & 0x33);
        }
        return this.getCodigo();
    }

}
