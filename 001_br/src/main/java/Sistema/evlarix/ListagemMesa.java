/*
 * Shows the tables as an icon list, with a legend panel of counters and the summed value of open
 * accounts, and serves one shared instance through get(). atualizar fetches the MESA-type accounts
 * into containerConta and builds one entry per table number, up to a configured count. Then, on
 * the Swing event thread, it sets each entry's icon and customer name and refreshes the counters
 * and the total. The selection listener passes the chosen number to the registered Listener.
 * containerConta is shared state: recarregarMesas replaces it, and the icon, filter and counter
 * code read whatever it holds when they run.
 */
package Sistema.evlarix;

import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixList;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.LancaDescontoCliente;
import Sistema.Tef.ErroTef;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class ListagemMesa {

	/**
	 * Shared controller that supplies the account client, the configuration values and the log
	 * used throughout.
	 */
	static final PdvControl PC = PdvControl.getPdvControl();

    private JPanel painel = new JPanel();
    private JPanel panelContas;
    JList listMesas;
    private RoundedPanelEvlarix painelList;
    private PainelLegendaEvlarix painelStatus;
    
    /**
     * Holds the open, reserved and blocked accounts and the tables with a comanda from the last
     * fetch. It starts empty so lookups made before the first atualizar do not hit null.
     */
    ContainerConta containerConta;
    
    /**
     * Read only by recarregarMesas, so a change shows up on the next atualizar.
     */
    private boolean mostrarApenasMesasAbertas;
    
    /**
     * Notified with the table number when the user picks an entry. It may stay null, in which case
     * a selection is only logged.
     */
    Listener listener;

    public interface Listener {
    	void mesaSelecionada(Long numero);
    }

    public JPanel getPainel() {
        return painel;
    }

    public void setListener(Listener listener) {
		this.listener = listener;
	}
    
    private static ListagemMesa instance;
	
	/**
	 * Creates the instance lazily on the first call, and every later call returns that same
	 * object.
	 */
	public static ListagemMesa get() {
		if (instance == null) {
			instance = new ListagemMesa();
		}
		return instance;
	}
	
	/**
	 * Nests the titled list panel and the legend panel inside panelContas, which is placed inside
	 * the outer painel. Layout positions come from string lookups.
	 */
	private ListagemMesa() {
        painel.setLayout(new BorderLayout());
        painel.setOpaque(false);
        
        getPanelContas().add(getPainelListContas(), PrinterreadyResponse.IIiiIiiIIiIi(""));
        JPanel painelStatusPanel = new JPanel(new BorderLayout());
        painelStatusPanel.setOpaque(false);
        painelStatusPanel.add(getPainelStatus(), ElginTefTransacao.IIiiIiiIIiIi(""));
        getPanelContas().add(painelStatusPanel, PrinterreadyResponse.IIiiIiiIIiIi(""));

        painel.add(getPanelContas(), ElginTefTransacao.IIiiIiiIIiIi(""));
        
        containerConta = new ContainerConta();
    }
	
	final PainelLegendaEvlarix getPainelStatus() {
		if (painelStatus == null) {
			painelStatus = new PainelLegendaEvlarix();
			painelStatus.setDoubleBuffered(true);
		}
		return painelStatus;
	}
    
    private JPanel getPanelContas() {
        if (panelContas == null) {
            panelContas = new JPanel();
            panelContas.setLayout(new BorderLayout(0, 10));
            panelContas.setOpaque(false);
        }
        return panelContas;
    }

    /**
     * The fetch in recarregarMesas runs on the calling thread, while every change to list entries,
     * icons and counters is queued to the event thread. The returned container is the one just
     * fetched.
     */
    public ContainerConta atualizar() {
        
    	final Vector<ContaStruct> vector = recarregarMesas(TipoPedidoEvlarix.MESA);
    	
    	SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getListMesas().setListData(vector);
				
				//soma dos valores das contas abertas
				BigDecimal totalContas = BigDecimal.ZERO;
				
				LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
				
				// Order of checks gives each table exactly one icon. Reserved (unless its
				// conference was issued) wins, then blocked, then with comanda, then an open
				// account by integration or status, otherwise free. Only tables that reach the
				// open-account branch add to the total.
				for (Long lNum : getsContasDaList()) {
					//verifica se é cliente cadastro, e altera o nome
					ContaCliente contaCliente = containerConta.getContasAbertas().get(lNum);
					
					//conta com conferência emitida não é exibida como reservada
					boolean cerarMesa = (contaCliente != null ? (contaCliente.getStatus() == StatusContaCliente.CONFERENCIA_EMITIDA) : false);  
					
					// Shows only the customer's first name above the table icon, and only when a
					// name is set.
					if (contaCliente != null && !Util.stringNullOrEmpty(contaCliente.getNomeCliente())) {
						String nome = Util.getPrimeiroNome(contaCliente.getNomeCliente());
						setNomeCliente(lNum, nome);
					}
					
					if (containerConta.getContasReservadas().contains(lNum) && !cerarMesa) {
						
						setIconeMesa(lNum, IconeEvlarix.MESA_RESERVADA);
						
					} else if (containerConta.getContasBloqueadas().contains(lNum)) {
						
						setIconeMesa(lNum, IconeEvlarix.MESA_BLOQUEADA);
						
					} else if (containerConta.getMesasComComanda().contains(lNum)) {
						
						setIconeMesa(lNum, IconeEvlarix.MESA_COM_COMANDA);
						
					} else if(contaCliente != null) {
						
						//soma o valor total da conta
						totalContas = totalContas.add(contaCliente.getValorTotal());
						
						if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.IFOOD) {
							
							setIconeMesa(lNum, IconeEvlarix.IFOOD); 
							
						} else if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.GOOMER) {
							
							setIconeMesa(lNum, IconeEvlarix.GOOMER);
							
						} else if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.ANOTA_AI) {
							
							setIconeMesa(lNum, IconeEvlarix.ANOTA_AI);
							
						} else {
							
							// Statuses other than ABERTA and CONFERENCIA_EMITIDA leave the entry's
							// icon as MESA_LIVRE, as set in recarregarMesas.
							switch (contaCliente.getStatus()) {
							case ABERTA:
								
								if (contaCliente.getHoraUltimoConsumo() != null) {
									
									// Negative when the last consumption time lies after the
									// current time, which then falls to MESA_OCUPADA.
									long minutosJaAssentato = ChronoUnit.MINUTES
									.between(contaCliente.getHoraUltimoConsumo(), dataHoraAtual);
									
									//calcula o tempo, verifica se não está nulo antes de poder pintar
									if (minutosJaAssentato > 3>>>2 && (minutosJaAssentato >= PC.getConfiguracao()
											.getInt(ErroTef.IIiiIiiIIiIi("")))) {
										
										setIconeMesa(lNum, IconeEvlarix.MESA_OCUPADA_SEM_CONSUMO);
										
									} else {
										setIconeMesa(lNum, IconeEvlarix.MESA_OCUPADA);
									}
									
								} else {
									
									setIconeMesa(lNum, IconeEvlarix.MESA_OCUPADA);
									
								}
								
								break;
							
							case CONFERENCIA_EMITIDA:
								
								setIconeMesa(lNum, IconeEvlarix.MESA_CONFERENCIA_EMITIDA);
								
								break;
								
							default:
								break;
							}
							
						}
						
					//mesa livre!
					} else {
						
						setIconeMesa(lNum, IconeEvlarix.MESA_LIVRE);
						
					}
					
					// Entries are changed in place, which the list model does not report. A
					// repaint is therefore queued, once per listed table, to show the new icons.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getListMesas().repaint();
						}
					});
					
			    }
				
				//remove a selção
				getListMesas().clearSelection();
				
				//atualizar contadores
				atualizarStatusGerais();
				
				//atualiza o total
				getPainelStatus().setValorTotal(totalContas);
				
			}
		});
        
        return containerConta;
    }
    
    /**
     * Pega as listas de mesas/contas
     */
    private Vector<ContaStruct> recarregarMesas(TipoPedidoEvlarix tipoPedido) {
    	
    	// A null answer from the client is replaced by an empty container, so the later map and
    	// set lookups never hit null.
    	this.containerConta = PC.getClientEvlarix().buscarContas(tipoPedido, 0, 0);
    	if (this.containerConta == null) {
    		this.containerConta = new ContainerConta();
    	}
    	 
         // Configured number of tables. Numbers run from 1 up to this value, so a value of zero or
         // less yields an empty list. Accounts above it are never shown.
         int numMesas = PC.getConfiguracao().getInt(PrinterreadyResponse.IIiiIiiIIiIi(""));
         
         Vector<ContaStruct> vector = new Vector<ContaStruct>();
         
         Long c = 1l;
         while (c <= numMesas) {
         	
         	// With the filter on, a table is kept only if it is open, reserved or has a comanda.
         	// For example, with 3 tables and an account only on table 2, the vector holds just
         	// table 2.
         	if (isMostrarApenasMesasAbertas() && !isContaAberta(c)) {
         		c++;
         		continue;
         	}
         	
         	ContaStruct contaStruct = new ContaStruct();
         	contaStruct.img = IconeEvlarix.MESA_LIVRE;
         	contaStruct.num = c;
         	
         	vector.add(contaStruct);
         	
         	c++;
         }
         
         //Ordena o vector
         Collections.sort(vector);
         
         // Builds the sorted numbers into one string for the log line below, so the displayed
         // order can be checked.
         StringBuilder ordem = new StringBuilder();
         for (ContaStruct conta : vector) {
			ordem.append(conta.num + ElginTefTransacao.IIiiIiiIIiIi(""));
		}
         
         PC.getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi("") + ordem.toString());
         
         return vector;
    }
    
    /*
     * Verifica se a conta está aberta/reservada/com comanda
     */
    private boolean isContaAberta(Long conta) {
    	// Blocked tables are not checked here, so the filter hides a table that is only blocked.
    	boolean isContaAberta = containerConta.getContasAbertas().containsKey(conta);
    	boolean isContaReservada = containerConta.getContasReservadas().contains(conta);
    	boolean isMesaComComanda = containerConta.getMesasComComanda().contains(conta);
    	
    	return (isContaAberta || isContaReservada || isMesaComComanda);
    }
    
    private RoundedPanelEvlarix getPainelListContas() {
        if (painelList == null) {
            painelList = new RoundedPanelEvlarix();
            painelList.setTitle(PrinterreadyResponse.IIiiIiiIIiIi(""));
            painelList.setComBorda(true);
            painelList.setLayout(new BorderLayout());
            
            EvlarixScroll scrollTabela = new EvlarixScroll(false, getListMesas());
            painelList.add(scrollTabela, ElginTefTransacao.IIiiIiiIIiIi(""));
        }
        return painelList;
    }
    
    /**
     * Cria a lista de mesas, com o renderizador dos ícones e o tratamento da seleção
     */
    final JList getListMesas() {
        if (listMesas == null) {
        	listMesas = new EvlarixList();
        	listMesas.setCellRenderer(new ImageListCellRenderer());
        	listMesas.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Skips intermediate drag events and null selections. This includes the
					// clearSelection made at the end of atualizar, so a refresh never fires
					// mesaSelecionada.
					if (!e.getValueIsAdjusting() && listMesas.getSelectedValue() != null) {
						Long num = ((ContaStruct)(listMesas.getSelectedValue())).num;
		            	PC.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi("") + num);
		            
		            	if (listener != null) {
		            		listener.mesaSelecionada(num);
		            	}
		            }
				}
			});
        }
        return listMesas;
    }
    
    /**
     * Returns the table numbers in list order. The index of each number matches its position in
     * the list model.
     */
    final List<Long> getsContasDaList() {
    	List<Long> lista = new ArrayList<Long>();
    	
    	for (int i = 0; i < getListMesas().getModel().getSize(); i++) {
    		ContaStruct conta = (ContaStruct)listMesas.getModel().getElementAt(i);
    		lista.add(conta.num);
		}
    	
    	return lista;
    }
    
    private ContaStruct getContaStruct(Long numConta) {
    	ContaStruct contaStruct = null;
    	
    	//verifica se esta conta existe
    	int idxConta = getsContasDaList().indexOf(numConta);
    	// Searches by Long equality with indexOf, one linear pass per call. A number not in the
    	// list returns null, and the setters below then do nothing.
    	if (idxConta != -1) {
    		contaStruct = (ContaStruct)listMesas.getModel().getElementAt(idxConta);
    	}
    	
    	return contaStruct;
    }
    
    final void setIconeMesa(Long numConta, IconeEvlarix icone) {
    	ContaStruct contaStruct = getContaStruct(numConta);
    	if (contaStruct != null) {
    		//define se a mesa estará ocupada ou não de acordo com o ícone
    		contaStruct.ocupada = (icone != IconeEvlarix.MESA_LIVRE);
    		
            contaStruct.img = icone;
    	}
    }
    
    final void setNomeCliente(Long numConta, String nome) {
    	ContaStruct contaStruct = getContaStruct(numConta);
    	if (contaStruct != null) {
    		contaStruct.textoTopo = nome;
    	}
    }
    
    final void atualizarStatusGerais() {
    	// Every counter starts at zero. Reserved, blocked and comanda counts are then taken from
    	// the whole container's sizes, not only from the listed tables.
    	int numAbertas = 3>>>2;
    	int numAbertasSemConsumo = 5>>>3;
    	int numLivres =  3>>>2;
    	int numReservadas =  3>>>2;
    	int numBloqueadas =  3>>>2;
    	int numConferenciaEmitida =  3&4;
    	int numConsumoComComanda =  3^3;
    	
    	numReservadas = containerConta.getContasReservadas().size();
    	numBloqueadas = containerConta.getContasBloqueadas().size();
    	numConsumoComComanda = containerConta.getMesasComComanda().size();
    	
    	LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
    	 
    	for (Long conta : getsContasDaList()) {
    		//obtem dados das contas
    		ContaCliente contaCliente = containerConta.getContasAbertas().get(conta);
    		
    		//verifica se está reservada para uma futura análise
    		if (containerConta.getContasReservadas().contains(conta)) {
    			//reservada só segue na contagem se tiver conferência emitida
    			if (contaCliente == null || contaCliente.getStatus() != StatusContaCliente.CONFERENCIA_EMITIDA) {
    				// A reserved table is left out of the loop counts unless its account has a
    				// conference issued, in which case it is counted below as CONFERENCIA_EMITIDA.
    				continue;
    			}
    		}
    		
    		//verifica se está maracada como bloqueada
    		if (containerConta.getContasBloqueadas().contains(conta)) {
    			continue;
    		}
    		
    		//existe uma conta aberta em nosso containerConta
    		if (contaCliente != null) {
	    		//verifica o tipo de conta
	    		if (contaCliente.getStatus() == StatusContaCliente.ABERTA) {
	    			
	    			if (contaCliente.getHoraUltimoConsumo() != null) {
	    				//calcula o tempo desde o último consumo
	        			long minAssentada = ChronoUnit.MINUTES.between(contaCliente.getHoraUltimoConsumo(), dataHoraAtual);
	        			// Uses the same rule as the icon code: more than zero minutes and at least
	        			// the configured threshold count as open without consumption.
	        			if (minAssentada > 3>>>2 && (minAssentada >= PC.getConfiguracao().getInt(PrinterreadyResponse.IIiiIiiIIiIi("")))) {
	        				numAbertasSemConsumo++;
	        			} else {
	        				numAbertas++;
	        			}
	    			} else {
	    				//sem consumo registrado, conta como aberta
	    				numAbertas++;
	    			}
	    			
	    		//conferência emitida
	    		} else if (contaCliente.getStatus() == StatusContaCliente.CONFERENCIA_EMITIDA) {
	    			numConferenciaEmitida++;
	    		}
    		} else {
    			// Tables with a comanda but no account are not skipped above, so they also count
    			// as free here. With an account, they count by that account's status.
    			numLivres++;
    		}
    	}

    	// The legend shows these seven values exactly as computed. The total value is set
    	// separately by atualizar.
    	getPainelStatus().setNumAbertas(numAbertas);
    	getPainelStatus().setNumAbertasSemConsumo(numAbertasSemConsumo);
    	getPainelStatus().setNumLivres(numLivres);
    	getPainelStatus().setNumReservadas(numReservadas);
    	getPainelStatus().setNumBloqueadas(numBloqueadas);
    	getPainelStatus().setNumConferenciaEmitida(numConferenciaEmitida);
    	getPainelStatus().setNumConsumoComComanda(numConsumoComComanda);
    }
    
    
    
    public boolean isMostrarApenasMesasAbertas() {
		return mostrarApenasMesasAbertas;
	}
    
    public void setMostrarApenasMesasAbertas(boolean mostrarApenasMesasAbertas) {
		this.mostrarApenasMesasAbertas = mostrarApenasMesasAbertas;
	}
    
}
