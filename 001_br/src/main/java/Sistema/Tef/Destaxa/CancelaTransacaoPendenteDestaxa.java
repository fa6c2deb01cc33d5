/*
 * Cancels pending card transactions, one file per transaction, in sorted order, and stops at the
 * first one that cannot be cancelled. Each file name is split into code, date, NSU and amount
 * fields. These are logged and shown in a view while a SwingWorker sends a reversal (ESTORNO)
 * through DestaxaClient. The worker drives the client's start, continue and finish calls. It feeds
 * prompt answers back through the retornoValor field and repeats the reversal while
 * tentarNovamente allows. A confirmed reversal prints its receipt when a non-fiscal printer is
 * present.
 */
package Sistema.Tef.Destaxa;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Balanca.EtiquetaBalanca;
import Sistema.RN.LoginUtil;
import Sistema.RN.Mercafacil.EnvioCouponMercafacil;
import Sistema.View.CancelaTransacaoPendenteView;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class CancelaTransacaoPendenteDestaxa {

    private final PdvControl pc;
    private final DestaxaClient client;
    private final File[] arquivos;
    /**
     * Answer for the next continueTransaction call; colletarDados sets it and doInBackGround
     * resets it to empty after each send.
     */
    private String retornoValor = "";

    public CancelaTransacaoPendenteDestaxa(final DestaxaClient client, final File[] arquivos) {
        this.pc = PdvControl.getPdvControl();
        this.client = client;
        this.arquivos = arquivos;
    }

    /**
     * Sorts the array in place and starts at index 0 (3 >> 2). It returns false (0 != 0) at the
     * first failed file and true when all files succeed, including when there are no files.
     */
    public boolean cancelar() {
        Arrays.sort(arquivos);
        for (int indice = 3 >> 2, length = arquivos.length; indice < length; indice++) {
            if (!cancelar(arquivos[indice])) {
                return 3 >> 2 != 0;
            }
        }
        return true;
    }

    private boolean cancelar(final File arquivo) {
        // Fields are taken by position: index 1 is the code, 2 the date, 3 the NSU and 4 the
        // amount. A name with fewer than five parts throws ArrayIndexOutOfBoundsException.
        final String[] arquivoSplit = arquivo.getName().split(EtiquetaBalanca.decodificar(""));
        final int codigo = Util.string2int(arquivoSplit[5 >> 2]);
        final LocalDate data = Util.string2LocalDate(arquivoSplit[5 >> 1], EnvioCouponMercafacil.decodificar(""));
        final String nsu = arquivoSplit[-(-3)];
        // Only digits are kept and the point moves two places left, so "R$1234" becomes 12.34.
        final BigDecimal valor = new BigDecimal(Util.apenasNumeros(arquivoSplit[-(-4)])).movePointLeft(5 >> 1);
        this.pc.getLog().escreve(EtiquetaBalanca.decodificar(""),
                new Object[]{EnvioCouponMercafacil.decodificar(""), arquivo.getName()});
        this.pc.getLog().escreve(EtiquetaBalanca.decodificar(""),
                new Object[]{EnvioCouponMercafacil.decodificar(""), codigo});
        this.pc.getLog().escreve(EtiquetaBalanca.decodificar(""),
                new Object[]{EnvioCouponMercafacil.decodificar(""), data});
        this.pc.getLog().escreve(EtiquetaBalanca.decodificar(""),
                new Object[]{EnvioCouponMercafacil.decodificar(""), nsu});
        this.pc.getLog().escreve(EtiquetaBalanca.decodificar(""),
                new Object[]{EnvioCouponMercafacil.decodificar(""), valor});
        final CancelaTransacaoPendenteView view = new CancelaTransacaoPendenteView(data, nsu, valor);
        final SwingWorker<Boolean, Object> swingWorker = new SwingWorker<Boolean, Object>() {
            @Override
            protected Boolean doInBackground() {
                boolean result;
                // Repeats the reversal until it succeeds, or until tentarNovamente returns false
                // after a failure; the last outcome is the worker's result.
                while (!(result = CancelaTransacaoPendenteDestaxa.this.doInBackGround(data, nsu, valor, view))
                        && CancelaTransacaoPendenteDestaxa.this.tentarNovamente()) {
                    // repete enquanto o estorno falhar e uma nova tentativa for pedida
                }
                return result;
            }

            @Override
            protected void done() {
                // 2 & 5 is 0, so done() hides the view once the worker ends, successful or not.
                view.setVisible((2 & 5) != 0);
            }
        };
        swingWorker.execute();

        // 3 >> 1 is 1, so the view is shown while the worker runs in the background.
        view.setVisible(3 >> 1 != 0);

        try {
            // Blocks until the worker returns its result; interruption or an exception inside the
            // worker is rethrown wrapped in UnicoException.
            return swingWorker.get();
        } catch (InterruptedException | ExecutionException ex) {
            throw new UnicoException(EtiquetaBalanca.decodificar(""), ex);
        }
    }

    /**
     * Returns true when the operator confirms. If they decline and no supervisor is logged in, the
     * answer depends on executaLogin: null gives true and any other value false. A declining
     * supervisor gets false.
     */
    final boolean tentarNovamente() {
        if (!this.pc.confirma(EnvioCouponMercafacil.decodificar(""), "", EtiquetaBalanca.decodificar(""))) {
            if (this.pc.getUsuario() == null || !this.pc.getUsuario().isSupervisor()) {
                return LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CANCELAR_TEF, -(-1),
                        EnvioCouponMercafacil.decodificar("")) == null
                        ? (2 ^ 3) != 0 : false;
            }
            return false;
        }
        return true;
    }

    /**
     * Makes one reversal attempt and returns true only when it ends in a confirmed transaction.
     */
    final boolean doInBackGround(final LocalDate data, final String nsu,
                                 final BigDecimal valor, final CancelaTransacaoPendenteView view) {
        final Map<String, String> mapParametros = new HashMap<>();
        mapParametros.put(EtiquetaBalanca.decodificar(""),
                Util.formataDataHora(data, EnvioCouponMercafacil.decodificar("")));
        mapParametros.put(EtiquetaBalanca.decodificar(""), nsu);
        mapParametros.put(EnvioCouponMercafacil.decodificar(""), valor.toString());

        final DestaxaTransacao transacao = new DestaxaTransacao();
        transacao.setMapParametros(mapParametros);
        transacao.setTipo(TipoTransacaoDestaxa.ESTORNO);

        view.setMensagem(EtiquetaBalanca.decodificar(""));

        DestaxaResult result = this.client.startTransaction(transacao.getTipo().getOperacao(), transacao.getParametros());

        this.imprimirMapResult(result);
        // A first response with this code shows a message and fails the attempt (5 >> 3 is 0)
        // without entering the prompt loop.
        if (result.getCode().equals(EnvioCouponMercafacil.decodificar(""))) {
            this.pc.exibeMensagem(EtiquetaBalanca.decodificar(""), EnvioCouponMercafacil.decodificar(""));
            return (5 >> 3) != 0;
        }

        // Each prompt round builds an answer, sends it and clears retornoValor, so one answer is
        // never sent twice.
        while (result.getCode().equals(EtiquetaBalanca.decodificar(""))) {
            this.colletarDados(result, view);
            result = this.client.continueTransaction(this.retornoValor);
            this.retornoValor = "";
        }
        this.imprimirMapResult(result);
        // Anything but the success code after the prompts shows the client's error message and
        // returns false (3 & 4 is 0).
        if (!result.getCode().equals(EnvioCouponMercafacil.decodificar(""))) {
            this.pc.exibeMensagem(EtiquetaBalanca.decodificar(""), result.getMensagemErro());
            return (3 & 4) != 0;
        }

        // Self-checkout always uses 0. Otherwise a configured value of 1 (3 & 5) selects 1 (5 >>
        // 2) and any other value selects 0. The flag picks which receipt copy getViaComprovante
        // returns.
        int viaImprimir = this.pc.isSelfCheckout() ? 0
                : this.pc.getConfiguracao().getInt(EnvioCouponMercafacil.decodificar(""))
                == (3 & 5) ? (5 >> 2) : 0;
        // 3 & 4 is 0, the value of DestaxaClient.CONFIRMA, so the reversal is confirmed before the
        // receipt is read.
        this.client.finishTransaction(3 & 4);
        final List<String> linhas = Arrays
                .asList(result.getViaComprovante(viaImprimir != 0).split(EtiquetaBalanca.decodificar("")));
        if (this.pc.getImpressoraNaoFiscal() != null) {
            // The receipt is printed only when a non-fiscal printer exists; the attempt still
            // counts as successful without one.
            this.pc.getImpressoraFiscalUtil().imprimeComprovanteTef((3 ^ 3) != 0, null, linhas, null);
        }
        return 3 > 2;
    }

    /**
     * Either sets a fixed answer for the next continueTransaction, when the input type matches, or
     * shows the system message on the view; a matching input type takes precedence over the
     * message.
     */
    private void colletarDados(final DestaxaResult result, final CancelaTransacaoPendenteView view) {
        this.imprimirMapResult(result);
        final Map<String, String> map = result.getMap();
        final String mensagemSistema = (String) map.get(EnvioCouponMercafacil.decodificar(""));
        final String tipoEntrada;

        if ((tipoEntrada = (String) map.get(EtiquetaBalanca.decodificar(""))) != null
                && tipoEntrada.equals(EnvioCouponMercafacil.decodificar(""))) {
            this.retornoValor = EtiquetaBalanca.decodificar("");
        } else if (mensagemSistema != null) {
            view.setMensagem(mensagemSistema);
        }
    }

    private void imprimirMapResult(final DestaxaResult result) {
        result.logarMap(s -> this.pc.getLog().escreve(EnvioCouponMercafacil.decodificar(""), s));
    }

    /**
     * The key is the calling method's name put before its class name, so renaming either one
     * changes the output. From the last character backwards, each pair uses one key character: XOR
     * 11 for the later position and XOR 46 for the earlier one. The key index then steps back and
     * wraps to the end.
     */
    public static String decodificar(final Object valor) {
        // a chave é o nome do método chamador seguido do nome da sua classe
        final StackTraceElement elemento
                = new LinkageError().getStackTrace()[-(-1)];
        final StringBuffer buffer
                = new StringBuffer(elemento.getClassName())
                .insert(3 >> 2, elemento.getMethodName());

        final String i = buffer.toString();
        final String j = (String) valor;
        final int k = i.length() - (5 >> 2);
        final int i2 = -(-3);
        final int i01 = -(-5) << i2 ^ (i2 ^ -(-5));
        int i1 = 3 >> 1;

        final int i3 = i1 << i2 ^ i2;
        final char[] cs = new char[j.length()];

        int i4 = k;
        int i5 = cs.length - -(-1);
        while (i5 >= 0) {
            cs[i5] = (char)(j.charAt(i5) ^ i.charAt(i4)  ^ i3);
            i5--;
            if (i5 < 0) {
                break;
            } else {
                cs[i5] = (char)(j.charAt(i5) ^ i.charAt(i4) ^ i01);
                i5--;
                i4--;
                if (i4 < 0) {
                    i4 = k;
                }
            }
        }
        return new String(cs);
    }

}
