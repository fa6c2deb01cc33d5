package Sistema.Control;

import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.Balanca.BalancaWrapper;
import Sistema.RN.ConferenciaPeso;
import Sistema.RN.LoginUtil;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.RN.Periferico.CapturaPesoBalancaVenda;
import Sistema.RN.Periferico.CapturaPesoConferencia;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.evlarix.LancaProdutoEvlarixAcao;

import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;
import br.telnerio.commons.core.periferico.balanca.deluxe.UnicoBalancaDeluxe;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.awt.event.KeyEvent;

/**
 * Collects the quantity for an item from typed input or from a scale, asks for supervisor release
 * where configuration demands it, and hands the value to the action held in retorno, which
 * pdvControl then runs next.
 */
public class QuantidadeAcao implements Acao, UnicoBalancaListener {

    /**
     * Function key 1 is also the first packaging option, so in weight-check mode
     * trataRequisicaoFuncao handles it before any packaging lookup.
     */
    private static final int TECLA_DESATIVAR_CONFERENCIA_PESO = 1;
    /**
     * Decimal places for the numeric reading; trataRequisicaoFuncao replaces it with the places of
     * the chosen packaging.
     */
    private int casasDecimais;
    /**
     * Action that receives the quantity and runs afterwards; setaQuantidade replaces a StandbyAcao
     * here with a new VendaAcao.
     */
    private Acao retorno;
    private final PdvControl pdvControl;
    private UsuarioPdv supervisor;
    /**
     * True when there is no product, otherwise copied from the product; setaPdvControl can still
     * switch it on from configuration.
     */
    private boolean pesavel;
    /**
     * Set only when the product both requires weight checking and is sold by scale label.
     */
    private boolean isConferenciaPeso;
    private Embalagem embalagemAtual;
    private final ProdutoPdv produto;
    private final UnicoBalancaDeluxe balancaDeluxe;
    private final BalancaWrapper balanca;
    private CapturaPesoConferencia capturaPeso;
    /**
     * Preset quantity; when positive, executa skips the reading and validates it as if typed.
     */
    private final BigDecimal quantidade;

    public QuantidadeAcao(Acao retorno, ProdutoPdv produto) {
        // A null preset quantity makes executa fall through to leitura.
        this(retorno, produto, null);
    }

    public QuantidadeAcao(Acao retornoInicial, ProdutoPdv pdv, BigDecimal quantidadeInicial) {
        pdvControl = PdvControl.getPdvControl();
        balancaDeluxe = new NovaBalanca().getBalanca();
        balanca = new BalancaWrapper(false);
        retorno = retornoInicial;
        quantidade = quantidadeInicial;
        produto = pdv;
        // Without a product the places depend on the fiscal mode, e.g. isNfceOuSat true gives 4,
        // otherwise 3, and scale input is allowed.
        if (produto == null) {
            if (pdvControl.isNfceOuSat()) {
                casasDecimais = 4;
            } else {
                casasDecimais = 3;
            }
            pesavel = true;
        } else {
            casasDecimais = produto.getCasasDecimaisUnidade();
            pesavel = produto.isPesavel();

            isConferenciaPeso = produto.isConferirPeso() && produto.isVendidoPelaEtiquetaBalanca();
            // Created only when a product exists, so capturaPeso stays null otherwise and
            // finalizarCapturaPeso must check for that.
            capturaPeso = new CapturaPesoConferencia(balancaDeluxe, this);
        }
    }

    @Override
    public void setaPdvControl(PdvControl control) {
        // Registers this instance with the control before anything else; the configuration can
        // only enable weighing here, never disable it.
        control.setQuantidadeAcao(this);
        if (!pesavel) {
            pesavel = control.getConfiguracao().getInt(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")) == 1;
        }
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(LancaCashBackMercafacil.IIiiIiiIIiIi(""), getClass().getSimpleName());
        // A supervisor release is required when this setting (default 0) equals 1 and the product
        // is absent or not weighable.
        if (pdvControl.getConfiguracao().getInt(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), 0)
                == 1 && (produto == null || !produto.isPesavel())) {
            // The operator is the default supervisor, so setaQuantidade always has a user to pass
            // on even when no login was needed.
            supervisor = pdvControl.getUsuario();
            final UsuarioPdv usuarioSupervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE,
                    1, "", LancaCashBackMercafacil.IIiiIiiIIiIi(""), 0);
            // A refused or cancelled login behaves like ESC, cleaning up and returning to retorno.
            if (usuarioSupervisor == null) {
                // 27: tecla ESC
                trataRequisicaoControle(KeyEvent.VK_ESCAPE);
                return;
            }
            supervisor = usuarioSupervisor;
        }
        // The first packaging is preselected, but none is when the product already carries a
        // packaging id.
        embalagemAtual = null;
        if (produto != null) {
            if (!produto.getEmbalagens().isEmpty()) {
                embalagemAtual = produto.getEmbalagens().get(0);
            }
            if (produto.getIdEmbalagem() != null) {
                embalagemAtual = null;
            }
        }
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        // Each packaging gets a menu key from 1 up to 24; packagings past the 24th get none. A
        // factor of 12 with 2 decimal places is shown as 12.00.
        if (produto != null && produto.getIdEmbalagem() == null) {
            int tecla = 0;
            for (Embalagem embalagem : produto.getEmbalagens()) {
                if (tecla < 24) {
                    BigDecimal fator = embalagem.getFatorConversao();
                    String f = fator.setScale(embalagem.getCasasDecimais(), RoundingMode.HALF_EVEN).toString();
                    pdvControl.getPainelMenu().habilitaOpcao(++tecla, embalagem.getCodigoUnidadeMedida()
                            + LancaCashBackMercafacil.IIiiIiiIIiIi("") + f
                            + TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
                }
            }
        }
        if (quantidade != null && quantidade.compareTo(BigDecimal.ZERO) > 0) {
            // The preset goes through the same mask and trataEntradaDados path as typed input, so
            // limits and supervisor checks still apply.
            trataEntradaDados(Util.formataNumero(quantidade,
                    Util.getMascaraQuantidade(casasDecimais), 0));
            return;
        }
        leitura();
    }

    private boolean isPesavelNaBalanca() {
        return pesavel && pdvControl.getConfiguracao().getInt(LancaCashBackMercafacil.IIiiIiiIIiIi("")) > 0;
    }

    private void leitura() {
        if (produto != null) {
            pdvControl.getPainelProdutoVendido().escreveNomeProduto(produto.getDescricao());
        }
        // This local shadows the field and decides whether the scale wrapper should send weight.
        boolean balanca = pesavel;
        if (isConferenciaPeso) {
            pdvControl.getPainelEntradaSaida().habilitaMensagem(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
            pdvControl.getPainelMenu().habilitaOpcao(TECLA_DESATIVAR_CONFERENCIA_PESO,
                    LancaCashBackMercafacil.IIiiIiiIIiIi(""));
            // With a deluxe scale the capture object takes over and the method returns before the
            // wrapper setup; without one it falls through with balanca equal to pesavel.
            if (balancaDeluxe != null) {
                capturaPeso.setCapturarPeso(true);
                return;
            }

        } else {
            // Tries one immediate read from the deluxe scale; a positive weight completes the item
            // and no keyboard reading opens.
            if (isPesavelNaBalanca() && produto != null && balancaDeluxe != null && capturarPeso()) {
                return;
            }
            String teclas;
            boolean vendaProdutoEvlarix = retorno instanceof LancaProdutoEvlarixAcao;
            if (retorno instanceof CancelaItemAcao) {
                teclas = TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
            } else if (vendaProdutoEvlarix) {
                teclas = LancaCashBackMercafacil.IIiiIiiIIiIi("");
            } else {
                teclas = TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
            }
            // The wrapper scale is offered only when no deluxe scale exists.
            balanca = isPesavelNaBalanca() && balancaDeluxe == null;
            if (embalagemAtual != null) {
                String fator = embalagemAtual.getFatorConversao()
                        .setScale(embalagemAtual.getCasasDecimais(), RoundingMode.HALF_EVEN).toString();
                teclas = teclas + LancaCashBackMercafacil.IIiiIiiIIiIi("") + embalagemAtual.getCodigoUnidadeMedida()
                        + TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + fator
                        + LancaCashBackMercafacil.IIiiIiiIIiIi("");
                // Packagings with fewer than 3 decimal places switch the scale off, e.g. a
                // packaging with 0 places is counted, not weighed.
                balanca = balanca && embalagemAtual.getCasasDecimais() >= 3;
            }
            if (balanca && !vendaProdutoEvlarix) {
                teclas = teclas + TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
            }
            // The typed value comes back through trataEntradaDados, parsed there at the product's
            // unit places when a product exists.
            pdvControl.getPainelEntradaSaida().leituraNumerica(teclas, 10,
                    casasDecimais, true, false);
        }

        this.balanca.setCasasDecimais(casasDecimais);
        this.balanca.enviaPeso(balanca);
        // Listener is attached last so scale readings reach setPeso only after the reading is
        // configured.
        this.balanca.setListener(this);

    }

    private boolean capturarPeso() {
        final CapturaPesoBalancaVenda captura = new CapturaPesoBalancaVenda(produto, balancaDeluxe);
        final BigDecimal peso = captura.getPeso();
        // A zero or negative reading returns false, letting leitura fall back to keyboard input.
        if (peso.compareTo(BigDecimal.ZERO) > 0) {
            setaQuantidade(peso);
            return true;
        }
        return false;
    }

    public void setaQuantidade(BigDecimal quantidade) {
        // Stops the wrapper and detaches the listener first so a later scale reading cannot
        // deliver a second quantity.
        balanca.enviaPeso(false);
        balanca.setListener(null);
        if (retorno instanceof VendaAcao) {
            // In weight-check mode the value goes to the conference quantity, and no supervisor is
            // passed.
            if (isConferenciaPeso) {
                ((VendaAcao) retorno).setQuantidadeConferencia(quantidade);
            } else {
                ((VendaAcao) retorno).setaQuantidade(quantidade);
                ((VendaAcao) retorno).setSupervisorQuantidade(supervisor);
            }
            if (produto != null) {
                produto.setSelecionouEmbalagem(true);
            }
        } else if (retorno instanceof StandbyAcao) {
            // From standby a fresh sale action is created and becomes retorno, so the item starts
            // a sale.
            final VendaAcao vendaAcao = new VendaAcao("", false);
            vendaAcao.setaPdvControl(pdvControl);
            vendaAcao.setaQuantidade(quantidade);
            vendaAcao.setSupervisorQuantidade(supervisor);
            retorno = vendaAcao;
        } else if (retorno instanceof LancaProdutoEvlarixAcao) {
            ((LancaProdutoEvlarixAcao) retorno).setQuantidade(quantidade);
        } else if (retorno instanceof EditarKitAcao) {
            ((EditarKitAcao) retorno).setQuantidadeSelecionada(quantidade);
        } else {
            // Any other retorno type is handled as CancelaItemAcao.
            produto.setFaltaQuantidade(false);
            ((CancelaItemAcao) retorno).setaQuantidade(quantidade);
        }
        // Runs retorno as it stands after the branches above, which may be the newly created sale
        // action.
        pdvControl.executaAcao(retorno);
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        // On key 1 a supervisor must approve; on success weight checking is turned off, the
        // release is recorded against pdvControl.getSupervisor(), and control returns to retorno
        // without a quantity. A refused login leaves the reading as it is.
        if (isConferenciaPeso && tecla == TECLA_DESATIVAR_CONFERENCIA_PESO) {
            final UsuarioPdv usuarioSupervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.DESATIVAR_CONFERENCIA_PESO,
                    1, "", LancaCashBackMercafacil.IIiiIiiIIiIi(""), 0);
            if (usuarioSupervisor == null) {
                return;
            }
            ConferenciaPeso.desativarConferenciaNoPDV();
            GravaSupervisorControlePdv.gravar(pdvControl.getSupervisor(),
                    null, null, TipoLiberacaoSupervisorPdv.DESATIVAR_CONFERENCIA_PESO);
            pdvControl.executaAcao(retorno);
            return;
        }
        // as opcoes de embalagem comecam na tecla 1
        final Embalagem embalagem = produto.getEmbalagens().get(tecla - 1);
        // The limit is 4 decimal places in NFC-e or SAT mode and 3 otherwise; exceeding it only
        // shows a message and the selection still proceeds.
        if (pdvControl.isNfceOuSat()) {
            if (embalagem.getCasasDecimais() > 4) {
                pdvControl.exibeMensagem(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                        LancaCashBackMercafacil.IIiiIiiIIiIi(""));
            }
        } else if (embalagem.getCasasDecimais() > 3) {
            pdvControl.exibeMensagem(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                    LancaCashBackMercafacil.IIiiIiiIIiIi("") + embalagem.getCodigoUnidadeMedida()
                    + TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        }
        embalagemAtual = embalagem;
        casasDecimais = embalagem.getCasasDecimais();
        // Reopens the reading with the new packaging's places and scale rules.
        leitura();
    }

    @Override
    public void trataEntradaDados(String dados) {
        balanca.enviaPeso(false);
        balanca.setListener(null);
        // All scale sources are stopped before typed input is processed.
        finalizarCapturaPeso();
        boolean pesoEntrada = pdvControl.getConfiguracao().getInt(LancaCashBackMercafacil.IIiiIiiIIiIi("")) > 0;
        // Typing a weight for a scale-weighable product needs a DIGITAR_PESO release when this
        // setting is positive; refusal reopens the reading with an error.
        if (pesoEntrada && isPesavelNaBalanca()) {
            final UsuarioPdv login = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.DIGITAR_PESO,
                    1, "", TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), 0);
            if (login == null) {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErro(LancaCashBackMercafacil.IIiiIiiIIiIi(""), true);
                return;
            }
        }
        int casas = casasDecimais;
        if (produto != null) {
            casas = produto.getCasasDecimaisUnidade();
        }
        final BigDecimal quantidade = Util.string2BigDecimal(dados, casas);
        // Accepted range is above zero up to this integer setting, e.g. with 999 the input 1000 is
        // rejected, as is 0.
        final BigDecimal maximo = new BigDecimal(pdvControl.getConfiguracao()
                .getInt(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
        if (quantidade.compareTo(BigDecimal.ZERO) > 0
                && quantidade.compareTo(maximo) <= 0) {
            // The chosen packaging's unit, factor, barcode, description, id and price are copied
            // into the product before the quantity is passed on; it counts as priced only with a
            // non-null id and a positive price.
            if (embalagemAtual != null && produto != null) {
                produto.setUnidade(embalagemAtual.getCodigoUnidadeMedida());
                produto.setFatorConversao(embalagemAtual.getFatorConversao());
                produto.setCodigoBarras(embalagemAtual.getCodigoBarras());
                produto.setDescricaoEmbalagem(embalagemAtual.getDescricao());
                produto.setIdEmbalagem(embalagemAtual.getId());
                produto.setEmbalagemComPreco(embalagemAtual.getId() != null
                        && embalagemAtual.getPreco().compareTo(BigDecimal.ZERO) > 0);
                produto.configurarPrecoEmbalagem(embalagemAtual, quantidade);
            }
            if (quantidade.compareTo(BigDecimal.ZERO) > 0) {
                setaQuantidade(quantidade);
                return;
            }
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), true);
        } else {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(LancaCashBackMercafacil.IIiiIiiIIiIi(""), true);
        }
    }

    @Override
    public void trataRequisicaoControle(int requisicao) {
        // 27: tecla ESC
        if (requisicao == 27) {
            if (retorno instanceof VendaAcao) {
                pdvControl.getPainelProdutoVendido().reset();
                ((VendaAcao) retorno).zeraVariaveisTemporarias();
            }

            if (retorno instanceof CancelaItemAcao) {
                ((CancelaItemAcao) retorno).setaProduto("");
            }

            if (retorno instanceof EditarKitAcao) {
                ((EditarKitAcao) retorno).setCodigoProdutoSelecionado("");
            }

            if (retorno instanceof LancaProdutoEvlarixAcao) {
                ((LancaProdutoEvlarixAcao) retorno).abortarLancamento();
            }
            // Scale sources are stopped here as well so a reading arriving after cancelling cannot
            // set a quantity.
            balanca.enviaPeso(false);
            balanca.setListener(null);
            finalizarCapturaPeso();
            pdvControl.executaAcao(retorno);
        }
    }

    private void finalizarCapturaPeso() {
        if (capturaPeso != null) {
            capturaPeso.finalizar();
        }
    }

    @Override
    public void logar(String tag, String msg) {
        pdvControl.getLog().escreve(tag, msg);
    }

    @Override
    public void erro(String mensagem) {
        pdvControl.getLog().escreve(LancaCashBackMercafacil.IIiiIiiIIiIi(""), mensagem);
    }

    @Override
    public synchronized void setPeso(BigDecimal peso) {
        // Synchronized so concurrent readings complete the item one at a time; non-positive
        // readings are ignored, and a positive one completes the item and is reported to
        // monitoring.
        if (peso.compareTo(BigDecimal.ZERO) > 0) {
            setaQuantidade(peso);
            pdvControl.getMonitoramento().pesoBalanca(peso);
        }
    }
}
