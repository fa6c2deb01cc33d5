/*
 * Imports a fixed-width text file of orders, creating one order and one item for each line that is
 * long enough. The order header comes from the dialog's customer, payment condition,
 * representative, price list, emission date, delivery address and notes. Every field is built
 * lazily by its getter, so the layout, the listeners and the save path all share the same
 * component instances. Leaving the customer field after a change fills in the delivery address and
 * commercial defaults. Picking a state reloads the city list, and a postal code lookup fills
 * address fields that are still empty. Saving prices each item from the product price adjusted by
 * the payment condition factor, inserts the order with that total, then inserts the item under the
 * returned order id.
 */
package br.telnerio.desktop.modulo.edi.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*
 * Janela que permite a geração de pedidos através de um arquivo de texto
 * importado.
 */
public class JanelaDavEDIView extends UnicoDialog {

	// Campos
	private UnicoTextField editArquivo;
	private UnicoButton botaoEscolherArquivo;
	private UnicoEntidadeComponente txtCliente;
	private UnicoAutoCompletionComboBox comboCondPagto;
	private UnicoAutoCompletionComboBox comboVendedor;
	private UnicoComboBoxPautaPreco comboPautaPreco;
	private UnicoTextArea txtObs;
	private UnicoDateField editDataEmissao;
	//Endereco Entrega
	private UnicoAutoCompletionComboBox comboEstadoEntrega;
	private UnicoTextField txtEnderecoEntrega;
	private UnicoTextField txtComplementoEntrega;
	private UnicoMaskField txtCEPEntrega;
	private UnicoAutoCompletionComboBox comboCidadeEntrega;
	private UnicoTextField txtNumeroEnderecoEntrega;
	private UnicoTextField txtBairroEntrega;
	private UnicoMaskField txtFoneEntrega;
	private UnicoMaskField txtCelularEntrega;

	// Construtor

	public JanelaDavEDIView() {
		super(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		// The focus request is deferred to the event dispatch thread so it runs after the
		// constructor returns, rather than while the dialog is still being built.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getTxtCliente().requestFocus();
			}
		});
	}

	@Override
	protected JPanel criarContentPanel() {
		// The panel holds three sections: the main form, then a delivery address tab, then a notes
		// tab; each is a fresh form filled through the getters.
		UnicoFormPanel panel = new UnicoFormPanel<>(TemaFactory.IIiiIiiiiIIii(""),
				AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		UnicoForm form;		
					
		//UnicoForm
		form = new UnicoForm();
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getTxtCliente(), 50, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboCondPagto(), 50, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboVendedor(), 50, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboPautaPreco(), 30, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getEditDataEmissao(), 15, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getEditArquivo(), 50, false, false);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getBotaoEscolherArquivo(), 12, true);
		panel.add(TemaFactory.IIiiIiiiiIIii(""), form, true);
		
		//Endereco Entrega Form
		form = new UnicoForm();
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtCEPEntrega(), 20, false, false);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboEstadoEntrega(), 10, false, false);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboCidadeEntrega(), 40, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtEnderecoEntrega(), 50, false, false);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtNumeroEnderecoEntrega(), 15, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtBairroEntrega(), 50, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtComplementoEntrega(), 50, false, true);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtFoneEntrega(), 20, false, false);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtCelularEntrega(), 20, false, true);
		// The tab is opened before its form is added, and the notes section below follows the same
		// order.
		panel.addNovaTab(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
		panel.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), form, true);
		
		//Observacao
		panel.addNovaTab(TemaFactory.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		form = new UnicoForm();
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtObs(), 80, 5, false, true);
		panel.add(TemaFactory.IIiiIiiiiIIii(""), form, true);
	
		return panel;
	}

	//carrega combobox dependente
	final void carregaComboCidadeEntrega() {
		// With no state selected the city is left as it is; the city loader would return no
		// controller anyway. This is reached from the state combo's setValor override, so every
		// state change, whether typed or set in code, reloads cities.
		if (getComboEstadoEntrega().getValor() != null) {
			getComboCidadeEntrega().atualizaDados();
		}
	}

	// Getters
	public UnicoEntidadeComponente getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
			// The customer field is built for customer-type entities and uses the NAO_PERMITIR
			// behaviour for inactive records.
			txtCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
			txtCliente.addFocusListener(new FocusAdapter() {

				// The id captured on focus gain lets focusLost act only on a real change. If id 10
				// is held on entry and still 10 on exit, manual edits to the address are kept; if
				// it changes to 12, the fields are reloaded.
				private Long idClienteAntigo = null;

				@Override
				public void focusGained(FocusEvent fe) {
					idClienteAntigo = getTxtCliente().getValor();
				}

				@Override
				public void focusLost(FocusEvent fe) {
					Long valorAtual = null;
					// An empty customer field skips the whole reload, as does an entity lookup
					// that returns null.
					if(((valorAtual = getTxtCliente().getValor()) != null) && (!valorAtual.equals(idClienteAntigo))) {
						Entidade cliente = getTxtCliente().getEntidade();
						if(cliente != null) {
							//Dados de Localidade (Entrega)
							String endereco = null;
							String complemento = null;
							String cep = null;
							Long cidade = null;
							Long estado = null;
							String numero = null;
							String bairro = null;
							String telefone = null;
							String celular = null;
							// The delivery address is used only when its street is non-empty.
							// Otherwise the main address is used, and phone and mobile come from
							// the customer record instead of the delivery contact.
							if(cliente.getEnderecoEntrega().getEndereco() != null && !cliente.getEnderecoEntrega().getEndereco().isEmpty()){
								endereco = cliente.getEnderecoEntrega().getEndereco();
								complemento = cliente.getEnderecoEntrega().getComplemento();
								cep = cliente.getEnderecoEntrega().getCep();
								cidade = cliente.getEnderecoEntrega().getIdCidade();
								estado = cliente.getEnderecoEntrega().getIdEstado();
								numero = cliente.getEnderecoEntrega().getNumero();
								bairro = cliente.getEnderecoEntrega().getBairro();
								telefone = cliente.getContatoEntrega().getTelefone();
								celular = cliente.getContatoEntrega().getCelular();
							} else{
								endereco = cliente.getEndereco().getEndereco();
								complemento = cliente.getEndereco().getComplemento();
								cep = cliente.getEndereco().getCep();
								cidade = cliente.getEndereco().getIdCidade();
								estado = cliente.getEndereco().getIdEstado();
								numero = cliente.getEndereco().getNumero();
								bairro = cliente.getEndereco().getBairro();
								telefone = cliente.getTelefone();
								celular = cliente.getCelular();
							}

							//Carrega dados de localidade
							getTxtEnderecoEntrega().setValor(endereco);
							getTxtComplementoEntrega().setValor(complemento);
							getTxtCEPEntrega().setValor(cep);
							// State is set before city because the state combo's setValor override
							// reloads the city list for that state before the city id is chosen
							// from it.
							getComboEstadoEntrega().setValor(estado);
							getComboCidadeEntrega().setValor(cidade);
							getTxtNumeroEnderecoEntrega().setValor(numero);
							getTxtBairroEntrega().setValor(bairro);
							getTxtFoneEntrega().setValor(telefone);
							getTxtCelularEntrega().setValor(celular);
							
							//Condicao Pagto - Representante - Catalogo Preco
							if(cliente.getIdCondicaoPagamento() != null && !cliente.getIdCondicaoPagamento().equals((long) 0)) {
								getComboCondPagto().setValor(cliente.getIdCondicaoPagamento());
							}
							if(cliente.getIdRepresentante() != null && !cliente.getIdRepresentante().equals((long) 0)) {
								getComboVendedor().setValor(cliente.getIdRepresentante());
							}
							// The price list is checked only for null, unlike the two ids above.
							if(cliente.getPautaPreco()!= null) {
								getComboPautaPreco().setValor(cliente.getPautaPreco());
							}
						}
					}
				}
			});
		}
		return txtCliente;
	}

	public UnicoAutoCompletionComboBox getComboCondPagto() {
		if (comboCondPagto == null) {
			comboCondPagto = new UnicoAutoCompletionComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 12);
			// The payment condition list is loaded through its business rule singleton, and
			// calcularPrecoPorCondicaoPagamento later looks up the selected id in the same one.
			comboCondPagto.setRegraNegocio(CondicaoPagamentoRN.getInstance());
		}

		return comboCondPagto;
	}

	public UnicoAutoCompletionComboBox getComboVendedor() {
		if (comboVendedor == null) {
			comboVendedor = new UnicoAutoCompletionComboBox(TemaFactory.IIiiIiiiiIIii(""), 5);
			// Representatives are supplied by a loader that asks the entity rules for
			// representative-type entities, not by a business rule object.
			comboVendedor.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					return EntidadeRN.getInstance().getSelectCombo(TipoEntidade.REPRESENTANTE);
				}
			});
		}

		return comboVendedor;
	}

	public UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (comboPautaPreco == null) {
			comboPautaPreco = new UnicoComboBoxPautaPreco();
		}

		return comboPautaPreco;
	}

	public UnicoTextArea getTxtObs() {
		if (txtObs == null) {
			txtObs = new UnicoTextArea(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}

		return txtObs;
	}

	public UnicoDateField getEditDataEmissao() {
		if (editDataEmissao == null) {
			editDataEmissao = new UnicoDateField(TemaFactory.IIiiIiiiiIIii(""));
			// The emission date defaults to the date returned by DataHoraFactory.getData().
			editDataEmissao.setValorDefault(DataHoraFactory.getData());
		}

		return editDataEmissao;
	}
	
	public UnicoAutoCompletionComboBox getComboEstadoEntrega() {
		if (comboEstadoEntrega == null) {
			// The anonymous subclass chains a city reload onto every setValor, which keeps the
			// city list consistent with the state.
			comboEstadoEntrega = new UnicoAutoCompletionComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 16) {
				public static final long serialVersionUID = 6400195078668411995L;

				@Override
				public void setValor(Object object) {
					super.setValor(object);
					carregaComboCidadeEntrega();
				}
			};
			comboEstadoEntrega.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoEntrega;
	}

	public UnicoTextField getTxtEnderecoEntrega() {
		if (txtEnderecoEntrega == null) {
			txtEnderecoEntrega = new UnicoTextField(TemaFactory.IIiiIiiiiIIii(""));
		}

		return txtEnderecoEntrega;
	}

	public UnicoTextField getTxtComplementoEntrega() {
		if (txtComplementoEntrega == null) {
			txtComplementoEntrega = new UnicoTextField(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}

		return txtComplementoEntrega;
	}

	public UnicoMaskField getTxtCEPEntrega() {
		if (txtCEPEntrega == null) {
			txtCEPEntrega = new UnicoMaskField(TipoMascara.CEP.getId(), TemaFactory.IIiiIiiiiIIii(""));
			// The validator receives the postal code text and may fill other fields as a side
			// effect of validating it.
			txtCEPEntrega.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componente, String cep) throws UnicoMensagemUsuarioException {
					// A null or empty code skips the lookup; a code with no match changes nothing.
					if ((cep != null) && (!cep.equalsIgnoreCase(""))) {
						Cep cepEntrega = CepRN.getInstance().buscarPorCep(Contexto.getInstance().getSessao(), cep);
						if (cepEntrega != null) {
							// Only fields that are still null are filled, so values typed by the
							// user or loaded from the customer take priority. State goes before
							// city for the reload reason given above.
							if (getComboEstadoEntrega().getValor() == null) {
								getComboEstadoEntrega().setValor(cepEntrega.getIdEstado());
							}
							if (getComboCidadeEntrega().getValor() == null) {
								getComboCidadeEntrega().setValor(cepEntrega.getIdCidade());
							}
							if (getTxtEnderecoEntrega().getValor() == null) {
								getTxtEnderecoEntrega().setValor(cepEntrega.getEndereco());
							}
							if (getTxtBairroEntrega().getValor() == null) {
								getTxtBairroEntrega().setValor(cepEntrega.getBairro());
							}

						}
					}
				}
			});
		}

		return txtCEPEntrega;
	}

	public UnicoAutoCompletionComboBox getComboCidadeEntrega() {
		if (comboCidadeEntrega == null) {
			comboCidadeEntrega = new UnicoAutoCompletionComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 15);
			comboCidadeEntrega.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					// Without a state, whether null or zero, the loader returns null instead of
					// listing every city.
					Long idEstado = getComboEstadoEntrega().getValorLong();
					if (!Util.longNullOuZero(idEstado)) {
						return CidadeRN.getInstance().getComboPorEstado(idEstado);
					}

					return null;
				}
			});
		}

		return comboCidadeEntrega;
	}

	public UnicoTextField getTxtNumeroEnderecoEntrega() {
		if (txtNumeroEnderecoEntrega == null) {
			txtNumeroEnderecoEntrega = new UnicoTextField(TemaFactory.IIiiIiiiiIIii(""));
		}

		return txtNumeroEnderecoEntrega;
	}

	public UnicoTextField getTxtBairroEntrega() {
		if (txtBairroEntrega == null) {
			txtBairroEntrega = new UnicoTextField(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}

		return txtBairroEntrega;
	}

	public UnicoMaskField getTxtFoneEntrega() {
		if (txtFoneEntrega == null) {
			txtFoneEntrega = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), TemaFactory.IIiiIiiiiIIii(""));
		}

		return txtFoneEntrega;
	}

	public UnicoMaskField getTxtCelularEntrega() {
		if (txtCelularEntrega == null) {
			txtCelularEntrega = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}

		return txtCelularEntrega;
	}
	
	//Gravar
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Try-with-resources closes the reader chain even when reading fails. The path is the raw
		// text of the file field, which is mandatory.
		try (FileInputStream fis = new FileInputStream(getEditArquivo().getValorString());
		InputStreamReader inputStreamReader = new InputStreamReader(fis, TemaFactory.IIiiIiiiiIIii(""));
		BufferedReader reader = new BufferedReader(inputStreamReader)) {
			String linha = null;
			// Cada linha válida gera um pedido com um único item
			while ((linha = reader.readLine()) != null) {
				// Lines whose trimmed length is under 90 are skipped silently, blank lines
				// included; a line that is used must also reach column 91 for the quantity field.
				if (linha.trim().length() < 90) {// comprimento mínimo
					continue;
				}
				// Columns are zero-based and the end index is exclusive. The day is read from
				// columns 72–73, the month from 75–76 and the year from 78–81; columns 74 and 77
				// are not read.
				int ano = Integer.parseInt(linha.substring(78, 82)); // argumentos para extrair o ano
				int mes = Integer.parseInt(linha.substring(75, 77));// argumentos para extrair o mês
				// A non-numeric date field throws NumberFormatException, which the catch below
				// does not handle. It leaves the loop after earlier lines have already been passed
				// to the insert calls.
				int dia = Integer.parseInt(linha.substring(72, 74)); // argumentos para extrair o dia
				// The product code comes from columns 1–14; column 0 is not read.
				String codigoProduto = linha.substring(1, 15);
				String codProduto = codigoProduto.trim(); // Remove espaços em branco do início e fim do código
				LocalDate dataEntrega = DataHoraFactory.of(ano, mes, dia);
				// The customer's order number comes from columns 67–71 and is kept untrimmed,
				// spaces included.
				String numeroPedido = linha.substring(67, 72);
				// The quantity comes from the ten characters in columns 82–91. The BigDecimal
				// constructor rejects embedded spaces, so the field must hold only a number.
				BigDecimal quantidade = new BigDecimal(linha.substring(82, 92));
				Produto prod = ProdutoRN.getInstance().buscarPorCodigo(codProduto);
				PedidoItem pedidoItem = new PedidoItem();
				pedidoItem.setContador(1);
				pedidoItem.setNumeroPedidoCliente(numeroPedido);
				pedidoItem.setQuantidade(quantidade);
				// An unknown product code leaves the product and unit ids null on the item.
				pedidoItem.setIdproduto(prod != null ? prod.getId() : null);
				pedidoItem.setIdUnidadeMedida(prod != null ? prod.getIdUnidadeMedida() : null);
				// The base price from the product rules is adjusted by the selected payment
				// condition before it becomes the item price.
				BigDecimal precoConsumidor = calcularPrecoPorCondicaoPagamento(ProdutoRN.getInstance()
						.buscaPrecoProduto(Contexto.getInstance().getSessao(), prod));
				pedidoItem.setPreco(precoConsumidor);
				// The total rounds quantity times price to 2 decimals with HALF_EVEN: 3 × 10.125 =
				// 30.375 becomes 30.38, while 30.365 would become 30.36.
				pedidoItem.setTotal(quantidade.multiply(pedidoItem.getPreco()).setScale(2, RoundingMode.HALF_EVEN));
				// The order is inserted first because the item needs its generated id. Each line
				// gets its own order, whose value equals that single item's total.
				pedidoItem.setIddav(incluirPedido(dataEntrega, pedidoItem.getTotal()));
				PedidoItemRN.getInstance().incluir(pedidoItem, Contexto.getInstance().getSessao());
			}
		} catch (IOException ex) {
			// I/O failures, such as a missing file, are wrapped in a UnicoException.
			throw new UnicoException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ex);
		}
	}
	
	//Arquivo de pedidos a importar
	public UnicoTextField getEditArquivo() {
		if (editArquivo == null) {
			editArquivo = new UnicoTextField(256, TemaFactory.IIiiIiiiiIIii(""));
			// The file path is mandatory, which ties this field to the FileInputStream opened when
			// saving.
			editArquivo.setObrigatorio(true);
		}
		return editArquivo;
	}

	public UnicoButton getBotaoEscolherArquivo() {
		if (botaoEscolherArquivo == null) {
			botaoEscolherArquivo = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
			botaoEscolherArquivo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Only files can be chosen, and the dialog has no parent component. Cancelling
					// leaves the current path unchanged.
					JFileChooser fileChooser = new JFileChooser();
					fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					int resultado = fileChooser.showOpenDialog(null);

					if (resultado == JFileChooser.APPROVE_OPTION) {
						getEditArquivo().setText(fileChooser.getSelectedFile().getPath());
					}
				}
			});
		}
		return botaoEscolherArquivo;
	}

	/**
	 * Header values are read from the dialog on every call, so each line's order repeats the same
	 * customer, condition, representative, price list, date, address and notes; only the delivery
	 * date and value differ.
	 */
	private Long incluirPedido(LocalDate dataEntrega, BigDecimal valorPedido) throws UnicoMensagemUsuarioException {
		Pedido p = new Pedido();
		// Every imported order is created as a billing order with status FECHADO.
		p.setTipodocumento(TipoDocumentoDAV.PEDIDO_FATURAMENTO);
		p.setStatus(StatusDAV.FECHADO);
		p.setIdFilial(Contexto.getInstance().getFilial().getId());
		p.setIdCliente(getTxtCliente().getValor());
		p.setIdcondicaopagamento(getComboCondPagto().getValorLong());
		p.setIdRepresentante(getComboVendedor().getValorLong());
		p.setPautaPreco(getComboPautaPreco().getValor());
		p.setObservacao(getTxtObs().getText());
		p.setData(getEditDataEmissao().getLocalDate());
		// The delivery date becomes a date-time at the start of that day.
		p.setEntrega(dataEntrega.atStartOfDay());
		//Endereco Entrega
		p.setIdEstadoEntrega(getComboEstadoEntrega().getValorLong());
		p.setEnderecoEntrega(getTxtEnderecoEntrega().getValorString());
		p.setComplementoEntrega(getTxtComplementoEntrega().getValorString());
		p.setCepentrega(getTxtCEPEntrega().getText());
		p.setIdCidadeEntrega(getComboCidadeEntrega().getValorLong());
		p.setNumeroEnderecoEntrega(getTxtNumeroEnderecoEntrega().getValorString());
		p.setBairroEntrega(getTxtBairroEntrega().getValorString());
		p.setTelefoneEntrega(getTxtFoneEntrega().getText());
		p.setCelularEntrega(getTxtCelularEntrega().getText());
		//Valor Pedido
		p.setValor(valorPedido);
		//Inclui Pedido		
		return PedidoRN.getInstance().incluir(p, Contexto.getInstance().getSessao());
	}
	
	//Calcular Preço pela condição de pagamento
	public BigDecimal calcularPrecoPorCondicaoPagamento(BigDecimal preco) {
		// The payment condition is looked up again on every call, once for each imported line.
		CondicaoPagamento cp = CondicaoPagamentoRN.getInstance().buscarPorId(getComboCondPagto().getValorLong());
		// A factor above 1 multiplies the price: 1.05 × 9.99 = 10.4895 truncates to 10.489. A
		// factor below 1 is subtracted as a fraction: with 0.1 and 20, 2.000 is taken off, giving
		// 18.000.
		if (cp != null && cp.getFator().compareTo(BigDecimal.ZERO) > 0) {
			if (cp.getFator().compareTo(BigDecimal.ONE) > 0) {
				return cp.getFator().multiply(preco).setScale(3, RoundingMode.DOWN);
			} else if (cp.getFator().compareTo(BigDecimal.ONE) < 0) {
				return preco.subtract(cp.getFator().multiply(preco).setScale(3, RoundingMode.DOWN));
			}
		}
		// The price is returned unchanged when there is no condition or when the factor is exactly
		// 1, zero or negative.
		return preco;
	}
}
