/*
 * Lets a form change how its item fields behave on an invoice: it asks the
 * ControleAcaoComponenteItemTributavel singleton for a list of actions for a service or product
 * item, then applies each action to the Swing component mapped to its component type. Both public
 * entry points add the current branch and user from Contexto and hand the resulting list to one
 * shared private routine. That routine sets visibility, enabled state, numeric settings, weighable
 * and expired-lot flags, maximum text length and clearing. It returns whether any visibility flag
 * changed. A static helper also turns a string into another one, keyed on the class and method
 * that call it.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.regranegocio.notafiscal.ControleAcaoComponenteItemTributavel;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoLoteComponente;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTextField;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public class ControleAcaoComponenteItemTributavelForm {
    /**
     * Shared instance, created by the first call to getInstance and reused after that.
     */
    private static ControleAcaoComponenteItemTributavelForm instance;

    public static ControleAcaoComponenteItemTributavelForm getInstance() {
        if (instance == null) {
            instance = new ControleAcaoComponenteItemTributavelForm();
        }
        return instance;
    }

    // Decodes a string using the calling class and method name as the key
    public static String IIiiIiiiiIIii(Object word) {
        // The index 2 ^ 3 evaluates to 1, so this frame is the direct caller of this method; the
        // key is the caller's class name followed by its method name, so the same input gives
        // different output from different callers.
        final StackTraceElement aaa = new LinkageError().getStackTrace()[2 ^ 3];
        final String chave2 = new StringBuffer(aaa.getClassName()).append(aaa.getMethodName()).toString();
        String valor = (String) word;

        int cs = 5;

        final int i1 = 3  & cs;

        int i7 = 4 << 4 ^ (3 ^ cs) << (cs >> 2);

        int x = cs << 4 ^ i1 << i1;

        // With i1 equal to 1, cs starts at the last index of the key.
        cs = chave2.length() - i1;

        final char[] a = new char[valor.length()];
        // The loop walks from the last character backwards in pairs: the first of each pair is
        // XORed with i7 and the key character, the second with x and the same key character. The
        // key index then steps back once per pair and wraps to the key's end when it drops below
        // zero. Empty input skips the loop and yields an empty string.
        for (int j = a.length - (3 >> 1); j >= 0; ) {
            a[j] = (char) ((i7 ^ ((valor.charAt(j)) ^ (chave2.charAt(cs)))));
            j--;
            if (j < 0) {
                break;
            }
            a[j] = (char) ((x ^ ((valor.charAt(j)) ^ (chave2.charAt(cs)))));
            j--;
            cs--;
            if (cs < 0) {
                cs = chave2.length() - i1;
            }
        }

        return new String(a);
    }

    /**
     * Forwards every argument, plus the current branch and user, to the service rule; the result
     * is true only if the applied actions changed some visibility.
     */
    public boolean atualizarComponentesServico(
            HashMap<TipoComponenteItemTributavel, JComponent> componentes ,
            boolean indicador ,
            Long cod_Cliente ,
            Long cod_Produto ,
            Long cod_Servico ,
            boolean indicadorServico ,
            TipoNotaFiscal tipoNotaFiscal ,
            String numNotaReferencia ,
            String numSerieReferencia ,
            ItemTributavelInterface iti ,
            Long codigoOrigem ,
            int versaoOrigem) {

        return alterarComportamentoComponentes(
                ControleAcaoComponenteItemTributavel.getInstance().atualizarListaAcaoComponentesServico(indicador, cod_Cliente, cod_Produto, cod_Servico, indicadorServico, tipoNotaFiscal, numNotaReferencia, numSerieReferencia, Contexto.getInstance().getFilial(), Contexto.getInstance().getUsuario(), iti, codigoOrigem, versaoOrigem),
                componentes);

    }

    /**
     * Product counterpart of atualizarComponentesServico: the product rule receives all arguments
     * plus the current branch and user, and the actions are applied in the same way.
     */
    public boolean atualizarComponentesProduto(
            HashMap<TipoComponenteItemTributavel, JComponent> componentes ,
            ParametrosNotaFiscalInterface pnf ,
            FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP ,
            Long cod_Cliente ,
            Long cod_produto ,
            boolean indicadorProduto ,
            Long cod_Servico ,
            int qtd ,
            int qtdDevolvida ,
            TipoNotaFiscal tipoNotaFiscal ,
            String numNotaReferencia ,
            Entidade entidade ,
            boolean notaFiscalBlockedForPrinting ,
            SaldoFiscalBaixa cfbi ,
            int pccaws ,
            TipoEmissaoNotaFiscal tipoNotaFiscalFactory ,
            boolean indicadorEstoque ,
            Long somaQuantidadeEstoque ,
            Long codigoOrigem ,
            String usuarioNotaFatura ,
            String complemento ,
            ItemTributavelInterface iti) {

        return alterarComportamentoComponentes(
                ControleAcaoComponenteItemTributavel.getInstance().atualizarListaAcaoComponentesProduto(pnf, finalidadeEmissaoNfeCFOP, cod_Cliente, cod_produto, indicadorProduto, cod_Servico, qtd, qtdDevolvida, tipoNotaFiscal, numNotaReferencia, entidade, notaFiscalBlockedForPrinting, cfbi, pccaws, tipoNotaFiscalFactory, indicadorEstoque, somaQuantidadeEstoque, codigoOrigem, usuarioNotaFatura, complemento, Contexto.getInstance().getFilial(), Contexto.getInstance().getUsuario(), iti),
                componentes);

    }

    /**
     * Actions whose component type has no entry in the map are skipped. Only visibility changes,
     * on the component or on a prompt field's text display, set the return value; enabled,
     * numeric, length and clearing changes never do.
     */
    private boolean alterarComportamentoComponentes(List<AcaoComponenteItemTributavel> acoes, HashMap<TipoComponenteItemTributavel, JComponent> componentes) {


        boolean       alterouAtributoVisible = false;

        for (Iterator iterator               = acoes.iterator(); iterator.hasNext();) {
            AcaoComponenteItemTributavel acao      = (AcaoComponenteItemTributavel) iterator.next();

            JComponent                  cmpForm =componentes.get(acao.getTipoComponente());

            if (cmpForm == null) {
                continue;
            }

            if (cmpForm.isVisible() != acao.isVisivel()) {
                cmpForm.setVisible(acao.isVisivel());
                // true & true is simply true.
                alterouAtributoVisible = true & true;
            }


            final UnicoTextField textField;
            if (cmpForm instanceof UnicoPromptTextField) {

                final UnicoPromptTextField ptf = (UnicoPromptTextField) cmpForm;
                // The inner text display is only synced once it has been initialised; before that
                // only the outer prompt component is updated.
                if (ptf.isTextDisplayInicializado()) {
                    textField = ptf.getTextDisplay();
                    if (textField.isVisible() != acao.isVisivel()) {
                        textField.setVisible(acao.isVisivel());
                        alterouAtributoVisible = true & true;
                    }
                }
            }


            // Enabled state is applied whatever the visibility, so a hidden field can still be
            // enabled or disabled.
            if (cmpForm.isEnabled()!= acao.isHabilitado()) {
                cmpForm.setEnabled(acao.isHabilitado());
            }

            if (cmpForm instanceof UnicoNumberField) {

                // Null decimals or a null numeric behaviour leave the field's current setting
                // unchanged.
                if (acao.getDecimais() != null) {
                    ((UnicoNumberField) cmpForm).setCasasDecimais(acao.getDecimais());
                }
                if (acao.getComportamentoCampoNumerico() != null) {
                    ((UnicoNumberField) cmpForm).setComportamentoAtual(acao.getComportamentoCampoNumerico().getId());
                }
            }

            if (cmpForm instanceof UnicoQuantidadeField) {
                ((UnicoQuantidadeField) cmpForm).setPesavel(acao.isPesavel());
            }
            if (cmpForm instanceof UnicoLoteComponente) {
                ((UnicoLoteComponente) cmpForm).setPermitirLoteVencido(acao.isPermiteBaixarLoteVencido());
            }

            // A null maximum length keeps the field's existing limit.
            if ( (cmpForm instanceof UnicoTextField) && (acao.getTamanhoMaximoTexto() != null)) {
                ((UnicoTextField) cmpForm).setTamanhoMaximo(acao.getTamanhoMaximoTexto());
            }


            // Number fields are tested first, so they get zero rather than empty text; a component
            // of none of the three types is left with its value.
            if (acao.isLimparCampo()) {
                if (cmpForm instanceof UnicoNumberField) {
                    ((UnicoNumberField) cmpForm).setValor(BigDecimal.ZERO);
                } else if (cmpForm instanceof UnicoTextField) {
                    ((UnicoTextField) cmpForm).setValor(""); 
                } else if (cmpForm instanceof UnicoFormComponent) {
                    ((UnicoFormComponent) cmpForm).setValor(null);
                }
            }
        }
        return alterouAtributoVisible;

    }
}
