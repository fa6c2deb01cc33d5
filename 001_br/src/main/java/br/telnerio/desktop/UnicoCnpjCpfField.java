/*
 * A masked text field for a Brazilian CPF or an alphanumeric CNPJ. It switches between the two
 * masks while the user types, pastes, clears the field, sets a value or leaves the field. An
 * optional `Supplier` of the expected `TipoPessoa` is read at each decision, and it limits which
 * mask may be chosen and which document type passes validation. On focus loss the text is
 * reformatted and then validated. The validator checks non-empty input through `CPFCNPJ` and
 * rejects empty input only when the field is required.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Supplier;

public class UnicoCnpjCpfField extends UnicoMaskField {

    /**
     * Read again on every use, so the expected type can follow another control. If it is null,
     * either document is accepted.
     */
    private Supplier<TipoPessoa> tipoPessoaEsperado;

    public UnicoCnpjCpfField(final String label) {

        super("", label);

        this.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {

                UnicoCnpjCpfField.this.configuraMascara();
                UnicoCnpjCpfField.this.validar();

            }
        });

        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // Letters are upper-cased before anything else sees the key, which keeps
                // alphanumeric CNPJ input uniform.
                e.setKeyChar(Character.toUpperCase(e.getKeyChar()));
                UnicoCnpjCpfField.this.expandeMascaraCpfParaCnpj(e.getKeyChar());
            }

            @Override
            public void keyReleased(final KeyEvent e) {
                
                // Once the field is emptied, the mask falls back to the one implied by the
                // expected type, so the next entry starts with the right mask.
                final String valorLimpo = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(UnicoCnpjCpfField.this.getValorString());
                if (Util.stringNullOrEmpty(valorLimpo)) {
                    UnicoCnpjCpfField.this.redefineMascaraParaCampoVazio();
                }
                
            }
        });

        this.addValidador((label1, valor) -> {
        	
            final String cnpjOuCpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(valor);
            if (!cnpjOuCpf.equalsIgnoreCase("")) {
                // `0x5 >> 0x1` is 2, passed as the first argument. The expected person type is
                // checked only after this call returns without throwing.
                CPFCNPJ.validaCPFCNPJ(0x5 >> 0x1, cnpjOuCpf);
                this.validaTipoPessoaEsperado(cnpjOuCpf);
            } else if (this.isObrigatorio()) {
                // A required field that is empty fails with the message from `getMsgObrigatorio`,
                // placed between the fixed message parts.
                throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    new StringBuilder().insert(0x5 >> 0x3, RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")).append(this.getMsgObrigatorio())
                            .append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString());
            }
            
        });

    }

    public void setTipoPessoaEsperado(final Supplier<TipoPessoa> tipoEsperado) {
        this.tipoPessoaEsperado = tipoEsperado;
    }

    private TipoPessoa getTipoPessoaEsperadoAtual() {
        if (this.tipoPessoaEsperado == null) {
            return null;
        } else {
            return this.tipoPessoaEsperado.get();
        }
    }

    /**
     * FISICA gives the CPF mask, JURIDICA gives the CNPJ mask, and null or any other type removes
     * the mask.
     */
    final void redefineMascaraParaCampoVazio() {
    	
        final TipoPessoa tipoEsperadoAtual = this.getTipoPessoaEsperadoAtual();
		if (TipoPessoa.FISICA.equals(tipoEsperadoAtual)) {
            this.setMascara(TipoMascara.CPF.getId());
        } else if (TipoPessoa.JURIDICA.equals(tipoEsperadoAtual)) {
            this.setMascara(TipoMascara.CNPJ.getId());
        } else {
            this.limpaMascara();
        }
		
    }

    @Override
    public boolean validar() {
    	
        // The text is reformatted first, so the base validation sees the value under the mask that
        // matches its content.
        this.configuraMascara();
        return super.validar();
        
    }

    private void validaTipoPessoaEsperado(final String cnpjOuCpf) throws UnicoMensagemUsuarioException {

        final TipoPessoa tipoEsperadoAtual = this.getTipoPessoaEsperadoAtual();
        if (tipoEsperadoAtual == null) {
            return;
        }

        switch (tipoEsperadoAtual) {
            case FISICA:
                this.validaCpfParaPessoaFisica(cnpjOuCpf);
                break;
            case JURIDICA:
                this.validaCnpjParaPessoaJuridica(cnpjOuCpf);
                break;
            // Any other type, or a null supplier (handled above), skips the type check.
            default:
                break;
        }

    }

    private void validaCpfParaPessoaFisica(final String cnpjOuCpf) throws UnicoMensagemUsuarioException {
        if (!CPFCNPJ.isCPF(cnpjOuCpf)) {
            throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
    }

    private void validaCnpjParaPessoaJuridica(final String cnpjOuCpf) throws UnicoMensagemUsuarioException {
        if (!CPFCNPJ.isCNPJ(cnpjOuCpf)) {
            throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
    }

    final void expandeMascaraCpfParaCnpj(final char charRealmentePressionado) {
    	
        // Applies only while the CPF mask is active and the key is a letter or digit. Punctuation
        // never triggers the switch.
        if (!TipoMascara.CPF.getId().equalsIgnoreCase(this.getFormato()) || !Character.isLetterOrDigit(charRealmentePressionado)) {
            return;
        }

        if (TipoPessoa.FISICA.equals(this.getTipoPessoaEsperadoAtual())) {
            return;
        }

        final String cpfCompleto = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.getValorString());

        // `0x4f & 0x3b` is 11, the length of a CPF. With 11 characters already typed and the caret
        // at or past the end of the CPF mask, the key being typed would be the twelfth character,
        // so the mask widens to CNPJ.
        final boolean devemosMudarCpfParaCnpj = cpfCompleto.length() == (0x4f & 0x3b) && this.getCaretPosition() >= TipoMascara.CPF.getId().length();
        if (devemosMudarCpfParaCnpj) {
        	
            // Definimos que a mascara agora é de um CNPJ
            this.setMascara(TipoMascara.CNPJ.getId());

            // Depois preenchemos o texto digitado com os formatadore alfanumerico.
            // O formatador alfanumerico coloca mascara por cima do texto.
            super.setValor(cpfCompleto);

            /*
        		 * O CURSOR VAI PARA A PRIMEIRA POSICAO AINDA VAZIA (ESPACO) DA MASCARA;
        		 * SE NAO HOUVER, VAI PARA O FIM DO TEXTO
        		 * */
            final int espaco = 0x24 & 0x7b;
            this.setCaretPosition(this.getText().indexOf(espaco) >= 0 ? this.getText().indexOf(espaco) : this.getText().length());

        }

    }

    @Override
    public void replaceSelection(final String content) {
        // A pasted text that cleans down to a valid CPF or CNPJ goes through `setValor`, so the
        // mask is chosen for it. Any other text uses the normal insertion.
        final String cnpjOuCpfExtraido = this.extraiCpfCnpjColado(content);
        if ((!CPFCNPJ.isCPF(cnpjOuCpfExtraido)) && (!CPFCNPJ.isCNPJ(cnpjOuCpfExtraido))) {
            super.replaceSelection(content);
        } else {
            this.setValor(cnpjOuCpfExtraido);
        }
    }

    @Override
    public void setValor(final Object o) {

        // The mask is chosen before the base class stores the value, so the value is formatted
        // under that mask. Afterwards `configuraMascara` adjusts the mask to the expected type.
        this.ajustaMascaraCpfCnpj(o);
        super.setValor(o);
        this.configuraMascara();

    }

    @Override
    protected boolean isAlfanumerico() {
        return true;
    }

    private String extraiCpfCnpjColado(final String conteudo) {
        return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(conteudo == null ? "" : conteudo.trim().toUpperCase());
    }

    private void ajustaMascaraCpfCnpj(final Object valor) {
        final String cnpjOuCpf = valor == null ? "" : CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(valor.toString());
        if (cnpjOuCpf.isEmpty()) {
            this.redefineMascaraParaCampoVazio();
        } else if (cnpjOuCpf.length() > CPFCNPJ.LENGTH_CPF) {
            this.setMascara(TipoMascara.CNPJ.getId());
        } else {
            this.setMascara(TipoMascara.CPF.getId());
        }
    }

    final void configuraMascara() {
    	
        // The text is replaced only when formatting gives a non-null result and that result is a
        // document type the expected type allows.
        final String cnpjOuCpfFormatado = CPFCNPJ.formataCpfCnpj(this.getValorString());
        if (cnpjOuCpfFormatado != null && this.ajustaMascaraRespeitandoTipoEsperado(cnpjOuCpfFormatado)) {
            this.setText(cnpjOuCpfFormatado);
        }
        
    }

    private boolean ajustaMascaraRespeitandoTipoEsperado(final String cnpjOuCpfFormatado) {

        final TipoPessoa tipoEsperadoAtual = this.getTipoPessoaEsperadoAtual();

        // A valid CPF is accepted unless JURIDICA is expected, and a valid CNPJ unless FISICA is
        // expected. For example, a valid CPF while JURIDICA is expected returns false, and the
        // text is left unformatted.
        if (CPFCNPJ.isCPF(cnpjOuCpfFormatado) && !TipoPessoa.JURIDICA.equals(tipoEsperadoAtual)) {
            if (!TipoMascara.CPF.getId().equalsIgnoreCase(this.getFormato())) {
                this.setMascara(TipoMascara.CPF.getId());
            }
            return true;
        } else if (CPFCNPJ.isCNPJ(cnpjOuCpfFormatado) && !TipoPessoa.FISICA.equals(tipoEsperadoAtual)) {
            if (!TipoMascara.CNPJ.getId().equalsIgnoreCase(this.getFormato())) {
                this.setMascara(TipoMascara.CNPJ.getId());
            }
            return true;
        }

        return false;
    }

}
