package Sistema.Control;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Filial;

import java.awt.event.KeyEvent;

/**
 * Implementa os metodos do Acao para nao precisar obcecadamente codar interfaces sem tratamento.
 */
public abstract class AbstractAcao implements Acao {

	/******
	 * LABELS
	 ******/

	protected static final int EXECUTA = 3;

	/******
	 * OBJETOS DE INSTANCIA
	 *****/

	private static final PdvControl pc = PdvControl.getPdvControl();

	private static final Filial filial = Contexto.getInstance().getFilial();

	/******
	 * METODOS ACESSORES
	 ****/

	public static PdvControl getPC() {

		return pc;
	}

	public static Filial getFilial() {

		return filial;
	}

	/*****
	 * METODOS PRINCIPAIS
	 ******/

	@Override
	public void setaPdvControl(final PdvControl pdvControl) throws UnicoMensagemUsuarioException {

		// OVERIDE
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// OVERIDE
	}

	@Override
	public void trataRequisicaoFuncao(final int tipo) throws UnicoMensagemUsuarioException {

		// OVERIDE
	}

	@Override
	public void trataEntradaDados(final String dados) throws UnicoMensagemUsuarioException {

		// OVERIDE
	}

	@Override
	public void trataRequisicaoControle(final int teclaRecebida) throws UnicoMensagemUsuarioException {

		// OVERIDE
	}

	/*
	 * Use esse metodo caso queira mudar o metodo de leitura do seu coletor, ou qualquer outro coisa que venha acontecer no KeyPress/Type do acao,
	 * para nao precisar sobrecarregar o painel central de captura.
	 */
	public void keyPressedAcao(final KeyEvent event) {

		// OVERIDE
	}

	public void keyTypedAcao(final KeyEvent event) {

		// OVERIDE
	}

}
