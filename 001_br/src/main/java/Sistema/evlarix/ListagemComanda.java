/*
 * Shows the list of "comanda" accounts as a single shared Swing panel: a scrollable list of
 * account entries sits above a legend panel with counters. Each call to atualizar asks the remote
 * client for the accounts, builds a key-sorted map of ContaStruct entries from the open, reserved
 * and blocked sets, and swaps them into the list model on the Swing event thread. It then pushes
 * the totals to the legend. Selecting an entry logs the account number and forwards it to the
 * registered Listener.
 */
package Sistema.evlarix;

import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixList;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.Remoto.ClientEvlarix;
import Sistema.Tef.ErroTef;
import Sistema.Util.PdvConf.Controle.AbstractControle;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class ListagemComanda {
	
	private JPanel painel = null;
	
	private JPanel panelContas = null;
	
	JList listContas = null;
	
	private RoundedPanelEvlarix painelList = null;
	
	private PainelLegendaEvlarix painelStatus = null;
	
	private ContainerConta containerConta = new ContainerConta();

	private boolean ocultarComandasBloqueadas = false;
	
	private boolean isExibirValores = PdvControl.isExibirValoresContas();
	
	Listener listener = null;
	
	/**
	 * Holds the one instance. get creates it on the first call and returns the same object after
	 * that.
	 */
	private static ListagemComanda instance = null; 

	public static ListagemComanda get() {
		if (instance == null) {
			instance = new ListagemComanda();
		}
		return instance;
	}
	
	/**
	 * The list panel is added to panelContas before panelContas goes into painel, so the whole
	 * tree exists once get returns. The expression 2 < 1 is false, so the outer panel is
	 * transparent.
	 */
	private ListagemComanda() {
		painel = new JPanel();
		painel.setLayout(new BorderLayout(0, 10));
		painel.setOpaque(2 < 1);
		getPanelContas().add(getPainelListContas(), ErroTef.IIiiIiiIIiIi(""));
		painel.add(getPanelContas(), SwingDebugUtil.IIiiIiiIIiIi(""));
		painel.add(getPainelStatus(), ErroTef.IIiiIiiIIiIi(""));
	}
		
	/**
	 * The flag expressions work out as 10 >= 9 true, 4 > 3 true and 13 == 3 false. The legend
	 * therefore shows reserved and conferencia-emitida counts, and hides the other three.
	 */
	private PainelLegendaEvlarix getPainelStatus() {
		if (painelStatus == null) {
			painelStatus = new PainelLegendaEvlarix();
			painelStatus.setDoubleBuffered(10 >= 9);
			painelStatus.mostrarNumReservadas(4 > 3);
			painelStatus.mostrarNumConferenciaEmitida(true);
			painelStatus.mostrarNumAbertasSemConsumo(13 == 3);
			painelStatus.mostrarNumLivres(false);
			painelStatus.mostrarNumComComanda(false);
		}
		return painelStatus;
	}

	public JPanel getPainel() {
		return painel;
	}
	
	private JPanel getPanelContas() {
		if (panelContas == null) {
			panelContas = new JPanel();
			panelContas.setLayout(new BorderLayout());
			panelContas.setOpaque(false);
		}
		return panelContas;
	}
    
	private RoundedPanelEvlarix getPainelListContas() {
		if (painelList == null) {
			painelList = new RoundedPanelEvlarix();
			painelList.setTitle(SwingDebugUtil.IIiiIiiIIiIi(""));
			painelList.setComBorda(true);
			painelList.setLayout(new BorderLayout());
			EvlarixScroll scroll = new EvlarixScroll(false, getListContas());
			painelList.add(scroll, ErroTef.IIiiIiiIIiIi(""));
		}
		return painelList;
	}

	/**
	 * The model must be a DefaultListModel, because atualizar casts it to that type when it
	 * refills the list.
	 */
	@SuppressWarnings("unchecked")
	final JList getListContas() {
		if (listContas == null) {
			listContas = new EvlarixList();
			listContas.setModel(new DefaultListModel<ContaStruct>());
			listContas.setCellRenderer(new ImageListCellRenderer());
			listContas.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					// Intermediate events are ignored. A null selection is skipped too, for
					// example when atualizar clears the model.
					if (!event.getValueIsAdjusting()) {
						ContaStruct item = (ContaStruct) listContas.getSelectedValue();
						if (item != null) {
							Long conta = item.num;
							PdvControl.getPdvControl().getLog().escreve(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), new StringBuilder().insert(1 >> 1, AbstractControle.IIiiIiiIIiIi("")).append(conta).toString());
							if (listener != null) {
								listener.comandaSelecionada(conta);								
							}
							return;
						}
					}
				}
			});
		}
		return listContas;
	}

	public void atualizar() {		
		
		BigDecimal valorTotalAberto = BigDecimal.ZERO;
		// Each counter starts at 0: 12 % 3 / 1 is 0 and 8 % 4 / 3 / 1 is 0. The reserved and
		// blocked counts are then overwritten from the container sizes.
		int numAbertas = 0, numBloqueadas = 12 % 3 / 1, numReservadas = 8 % 4 / 3 / 1, numConferenciaEmitida = 0;
		
		// If the client returns null, an empty container is used, so the loops below run over
		// nothing and getContainerConta never returns null.
		containerConta = PdvControl.getPdvControl().getClientEvlarix().buscarContas(TipoPedidoEvlarix.COMANDA, 0, 0);
		if (containerConta == null) {
			containerConta = new ContainerConta();
		}
		numReservadas = containerConta.getContasReservadas().size();
		numBloqueadas = containerConta.getContasBloqueadas().size();

		// The TreeMap orders entries by account number. A later put with the same key replaces the
		// earlier entry, so the order of the three loops decides which icon wins.
		final SortedMap map = new TreeMap();
		Iterator i = containerConta.getContasAbertas().entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			ContaCliente contaCliente = (ContaCliente) entry.getValue();
			// The total is added before the skip checks, so reserved and blocked open accounts
			// still count toward the total.
			valorTotalAberto = valorTotalAberto.add(contaCliente.getValorTotal());
			// A reserved account that is not CONFERENCIA_EMITIDA is left to the reservation loop
			// below. A reserved account with conferencia emitida stays here as an open entry.
			if (contaCliente.getStatus() != StatusContaCliente.CONFERENCIA_EMITIDA && containerConta.getContasReservadas().contains(entry.getKey())) {
				continue;
			}
			// Blocked accounts always get skipped here. They come back in the blocked loop unless
			// hiding is on.
			if (containerConta.getContasBloqueadas().contains(entry.getKey())) {
				continue;
			}
			String partenNome = "";
			if (!Util.stringNullOrEmpty(contaCliente.getNomeCliente())) {
				partenNome = new StringBuilder().insert(0, SwingDebugUtil.IIiiIiiIIiIi("")).append(Util.getPrimeiroNome(contaCliente.getNomeCliente())).append(ErroTef.IIiiIiiIIiIi("")).toString();
			}
			String parteValor = "";
			// isExibirValores is read once, when the field is set up, so a later change to the
			// setting is not picked up by this instance. The formatter is passed -(-2), which is
			// 2.
			if (isExibirValores) {
				parteValor = new StringBuilder().insert(1 >> 1, SwingDebugUtil.IIiiIiiIIiIi("")).append(Util.formataNumero(contaCliente.getValorTotal(), ErroTef.IIiiIiiIIiIi(""), -(-2))).append(SwingDebugUtil.IIiiIiiIIiIi("")).toString();
			}
			
			String texto = new StringBuilder().insert(1 >> 1, partenNome).append(parteValor).toString();
			
			Long key = (Long) entry.getKey();
			ContaStruct cs = new ContaStruct();
			cs.num = key;							
			
			cs.textoTopo = new StringBuilder().insert(0, ErroTef.IIiiIiiIIiIi("")).append(texto).append(SwingDebugUtil.IIiiIiiIIiIi("")).toString();

			IconeEvlarix icone = null;
			if (contaCliente.getStatus() == StatusContaCliente.CONFERENCIA_EMITIDA) {
				numConferenciaEmitida++;
				icone = IconeEvlarix.MESA_CONFERENCIA_EMITIDA;
			} else {
				numAbertas++;
				icone = IconeEvlarix.MESA_OCUPADA;
			}
			
			// An integration icon replaces the status icon, but the counters above were already
			// updated from the status.
			if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.IFOOD) {
				cs.img = IconeEvlarix.IFOOD;
			} else if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.GOOMER) {
				cs.img = IconeEvlarix.GOOMER;
			} else if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.ANOTA_AI) {
				cs.img = IconeEvlarix.ANOTA_AI;
			} else {
				cs.img = icone;				
			}
			
			map.put(key, cs);
		}
		
		i = containerConta.getContasReservadas().iterator();
		while (i.hasNext()) {
			Long key = (Long) i.next();
			ContaCliente contaAberta = (ContaCliente) containerConta.getContasAbertas().get(key);
			// Entries made here have no textoTopo. Only open accounts get text.
			if (contaAberta == null || contaAberta.getStatus() != StatusContaCliente.CONFERENCIA_EMITIDA) {
				ContaStruct cs = new ContaStruct();
				cs.num = key;
				cs.img = IconeEvlarix.MESA_RESERVADA;
				map.put(key, cs);
			}
		}
		
		// Entries made here overwrite any reserved entry with the same key. For example, account 5
		// that is reserved, blocked and open but not CONFERENCIA_EMITIDA shows MESA_BLOQUEADA;
		// with hiding on it shows MESA_RESERVADA. numBloqueadas still counts blocked accounts
		// while they are hidden.
		if (!isOcultarComandasBloqueadas()) {
			i = containerConta.getContasBloqueadas().iterator();
			while (i.hasNext()) {
				Long key = (Long) i.next();
				ContaStruct cs = new ContaStruct();
				cs.num = key;
				cs.img = IconeEvlarix.MESA_BLOQUEADA;
				map.put(key, cs);
			}
		}
		// The model is changed only on the Swing event thread. The legend setters below run at
		// once on the calling thread, so the counters can update before the list does.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				DefaultListModel model = (DefaultListModel) getListContas().getModel();
				model.removeAllElements();
				Iterator i = map.entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry entry = (Map.Entry) i.next();
					model.addElement(entry.getValue());
				}
			}
		});
		
		getPainelStatus().setValorTotal(valorTotalAberto);
		getPainelStatus().setNumAbertas(numAbertas);
		getPainelStatus().setNumBloqueadas(numBloqueadas);
		getPainelStatus().setNumReservadas(numReservadas);
		getPainelStatus().setNumConferenciaEmitida(numConferenciaEmitida);
		
	}

	private boolean isOcultarComandasBloqueadas() {
		return ocultarComandasBloqueadas;
	}
	
	/**
	 * Takes effect on the next call to atualizar.
	 */
	public void setOcultarComandasBloqueadas(boolean ocultarComandasBloqueadas) {
		this.ocultarComandasBloqueadas = ocultarComandasBloqueadas;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the container from the last atualizar, or an empty one before the first call.
	 */
	public ContainerConta getContainerConta() {
		return containerConta;
	}

	// Walks the text from the end, XOR-ing characters alternately with two keys
	public static String decodificar(Object entrada) {
		Object objeto = entrada;
		char[] resultado = new char[((String) objeto).length()];
		int chaveA = 34;
		int chaveB = 48;
		for (int posicao = ((String) objeto).length() - 1; posicao >= 0;) {
			resultado[posicao] = (char) (((String) objeto).charAt(posicao--) ^ chaveA);
			if (posicao < 0) {
				break;
			}
			resultado[posicao] = (char) (((String) objeto).charAt(posicao--) ^ chaveB);
		}
		return new String(resultado);
	}

	/**
	 * Receives the number held in the selected ContaStruct.
	 */
	public static interface Listener {

		void comandaSelecionada(Long numeroConta);

	}


	/**
	 * Returns the argument cast to String, so a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
