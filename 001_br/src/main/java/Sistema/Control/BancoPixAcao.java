/*
 * Lets the operator pick the bank for a Pix payment from a list shown in place of the normal
 * display area. executa loads the named banks, sorts them and saves the current display area. It
 * shows the list and starts an alphanumeric read. Typed text narrows the list, arrows move the
 * highlight, and an empty entry or the configured search key picks the highlighted bank. Picking a
 * bank or pressing ESC restores the saved display area before moving on to the next finalization
 * action or to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;
import Sistema.View.PainelSelecaoBanco;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

public class BancoPixAcao extends AbstractAcao {

    private static final String MSG_PESQUISA = ValidacaoControle.IIiiIiiIIiIi("");
    private final OperacaoContexto contexto;
    private final PainelSelecaoBanco painelSelecaoBanco;
    /**
     * Function key number read once from configuration. It is both shown as a menu option in
     * executa and compared against in trataRequisicaoFuncao.
     */
    private final int teclaPesquisa;
    /**
     * Full named and ordered list. Each search filters this list, not the previous result, so a
     * new search replaces the old one instead of narrowing it further.
     */
    private List<Banco> bancos;
    /**
     * Display area that was active before the selection panel took over. It stays null until
     * executa runs, which is why restaurarAreaDisplay checks for null.
     */
    private JPanel backupAreaDisplay;

    public BancoPixAcao() {
        contexto = getPC().getOperacaoContexto();
        painelSelecaoBanco = new PainelSelecaoBanco(this);

        this.teclaPesquisa = getPC().getConfiguracao().getInt(ValidacaoControle.IIiiIiiIIiIi(""));
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ValidacaoControle.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(teclaPesquisa, CancelaOperacaoAberta.IIiiIiiIIiIi(""));

        // Banks with a null or empty name are dropped before ordering, so they can never be listed
        // or filtered.
        bancos = BancoRN.getInstance().buscarLista().stream()
                .filter(banco -> {
                    return !Util.stringNullOrEmpty(banco.getNome());
                })
                .collect(Collectors.toList());
        bancos = BancoRN.getInstance().ordenarParaSelecaoPdv(bancos);

        // Must be captured before setaAreaDisplay below, or the backup would be the selection
        // panel itself.
        backupAreaDisplay = getPC().getAreaDisplay();

        painelSelecaoBanco.setFocusable(false);

        getPC().setaAreaDisplay(painelSelecaoBanco);

        painelSelecaoBanco.exibeLista(bancos);

        iniciarLeitura();

        // The read is already started, so with no banks the operator sees an error on an active
        // read and can still press ESC.
        if (bancos.isEmpty()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(ValidacaoControle.IIiiIiiIIiIi(""), true);
        }

        getPC().getPdv().requestFocus();
    }

    private void iniciarLeitura() {
        getPC().getPainelEntradaSaida().leituraAlfanumerica(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 20);
        // Accepting an empty entry is what lets a bare confirm reach trataEntradaDados and select
        // the highlighted bank.
        getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
    }

    @Override
    public void trataEntradaDados(String entrada) {
        if (Util.stringNullOrEmpty(entrada)) {
            selecionaBanco();
            return;
        }

        List<Banco> listaFiltrada = BancoRN.getInstance().filtrarParaSelecaoPdv(bancos, entrada);

        // When nothing matches, the panel keeps showing its previous list and the read resumes
        // with an error.
        if (listaFiltrada.isEmpty()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(ValidacaoControle.IIiiIiiIIiIi(""), true);
        } else {
            painelSelecaoBanco.exibeLista(listaFiltrada);
            iniciarLeitura();
        }
    }

    @Override
    public void trataRequisicaoFuncao(int Function_value) {
        if (Function_value == teclaPesquisa) {
            selecionaBanco();
        }
    }

    @Override
    public void trataRequisicaoControle(int codigo) {
        switch (codigo) {
            case 27: // ESC
                restaurarAreaDisplay();
                getPC().executaAcao(new FinalizaAcao());
                break;
            case 38: // seta para cima
                painelSelecaoBanco.moveParaCima();
                break;
            case 40: // seta para baixo
                painelSelecaoBanco.moveParaBaixo();
                break;
            default:
                break;
        }
    }

    public void selecionaBanco() {
        // The highlighted bank is whatever the panel holds. With an empty list there may be none,
        // and then nothing is recorded and no action follows.
        Banco bancoAtual = painelSelecaoBanco.getBancoAtual();

        if (bancoAtual == null) {
            return;
        }

        // The old display area comes back before the next action runs, so that action does not
        // inherit the selection panel.
        restaurarAreaDisplay();

        // Only the bank id is stored in the payment buffer. Later finalization steps read it from
        // the shared operation context.
        contexto.getBufferPagamento().setIdBancoPagamentoPix(bancoAtual.getId());

        getPC().getLog().escreve(
                CancelaOperacaoAberta.IIiiIiiIIiIi(""),
                ValidacaoControle.IIiiIiiIIiIi(""), bancoAtual.getCodigo(), CancelaOperacaoAberta.IIiiIiiIIiIi(""), BancoRN.getInstance().getNomeExibicaoPdv(bancoAtual));

        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    private void restaurarAreaDisplay() {
        if (backupAreaDisplay != null) {
            getPC().setaAreaDisplay(backupAreaDisplay);
        }
    }
}
