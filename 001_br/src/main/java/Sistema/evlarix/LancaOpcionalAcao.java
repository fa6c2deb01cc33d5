package Sistema.evlarix;

import Sistema.Control.AbstractAcao;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.OpcionalEntry;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Lancamento dos opcionais com e sem (ex.: com queijo extra, sem cebola) de um item da conta: carrega os
 * opcionais do produto nas listas com e sem do terminal, o operador ajusta as quantidades e confirma;
 * ESC volta ao terminal sem gravar.
 */
public abstract class LancaOpcionalAcao extends AbstractAcao {

    private static final int TECLA_CONFIRMAR = 1;
    private static final int QUANTIDADE_MAXIMA_SEM = 1;

    protected static final PdvControl PC = PdvControl.getPdvControl();

    protected final EvlarixOpcionalList.OpcionalListModel comListModel;
    protected final EvlarixOpcionalList.OpcionalListModel semListModel;
    protected final TerminalContaCliente terminal;

    protected LancaOpcionalAcao(EvlarixOpcionalList.OpcionalListModel com, EvlarixOpcionalList.OpcionalListModel sem,
            TerminalContaCliente terminal) {
        this.comListModel = com;
        this.semListModel = sem;
        this.terminal = terminal;
    }

    /**
     * Preenche as listas com e sem com os opcionais do produto e as quantidades ja lancadas.
     */
    protected abstract void carregarOpcionais();

    /**
     * Grava no item as quantidades escolhidas nas listas.
     */
    protected abstract void gravarOpcionais() throws UnicoMensagemUsuarioException;

    @Override
    public void executa() {
        PC.getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        PC.getPainelMenu().iniciaMenu();
        PC.getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        PC.getPainelMenu().habilitaOpcao(TECLA_CONFIRMAR, IIiiIiiIIiIi(""));
        comListModel.clear();
        semListModel.clear();
        carregarOpcionais();
        PC.getPainelEntradaSaida().habilitaMensagem(IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == TECLA_CONFIRMAR) {
            gravarOpcionais();
            PC.executaAcao(terminal);
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            PC.executaAcao(terminal);
        }
    }

    /**
     * Modelos dos blocos dos opcionais do produto de um tipo (com ou sem), sem quantidade lancada.
     */
    protected List<BlocoOpcionalModel> getModels(Produto produto, List<?> opcionais, EnumComSem tipo) {
        List<BlocoOpcionalModel> models = new ArrayList<>();
        for (Object objeto : opcionais) {
            OpcionalEntry opcional = (OpcionalEntry) objeto;
            if (opcional.getComSem() != tipo) {
                continue;
            }
            BlocoOpcionalModel model = new BlocoOpcionalModel();
            model.setTipo(tipo);
            model.setId(opcional.getIdOpcional());
            model.setNome(opcional.getDescricaoOpcional());
            model.setPrecoUnitario(tipo == EnumComSem.COM ? opcional.getValorAdicional() : null);
            model.setPorcao(opcional.getPorcao());
            model.setQuantidadeMaxima(tipo == EnumComSem.SEM ? QUANTIDADE_MAXIMA_SEM : Integer.MAX_VALUE);
            models.add(model);
        }
        return models;
    }

    protected void popularList(EvlarixOpcionalList.OpcionalListModel lista, List<BlocoOpcionalModel> models) {
        lista.clear();
        for (BlocoOpcionalModel model : models) {
            lista.addElement(new BlocoOpcional(model));
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
