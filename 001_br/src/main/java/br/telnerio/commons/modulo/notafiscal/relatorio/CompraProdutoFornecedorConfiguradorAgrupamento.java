/*
 * Shapes a purchases report by product or supplier around one grouping type. The constructor
 * copies the grouping's identifier column, name column and long-identifier flag from the enum, and
 * also keeps the branch list and cost type. iniciaRelatorio must run first: it builds the UViewer
 * with column widths that suit the grouping and adds ordering and extra columns to the caller's
 * USelect. escreveColunasPorTipoAgrupamento then writes the leading columns of each row into that
 * viewer. A static helper turns an encoded text into plain text, using a key taken from whoever
 * calls it.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoAgrupamentoRelatorioComprasFornecedor;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.util.List;

public class CompraProdutoFornecedorConfiguradorAgrupamento {
	private final TipoAgrupamentoRelatorioComprasFornecedor tipoAgrupamento;
	private final Boolean identificadorIsLong;
	private final String colunaIdentificador;
	private final String colunaNome;
	private final List<Filial> filiais;
	private final TipoCalculoCusto tipoCusto;
	
	/**
	 * tipoAgrupamento must not be null, because its methods are called right away. The fields are
	 * final and set only here, so one instance serves a single grouping for its whole life.
	 */
	public CompraProdutoFornecedorConfiguradorAgrupamento(TipoAgrupamentoRelatorioComprasFornecedor tipoAgrupamento,
			 List<Filial> filiais, TipoCalculoCusto tipoCusto) {
		super();
		this.tipoAgrupamento = tipoAgrupamento;
		this.identificadorIsLong = tipoAgrupamento.isIdentificadorLong();
		this.filiais = filiais;
		this.tipoCusto = tipoCusto;
		this.colunaIdentificador = tipoAgrupamento.getColunaIdentificador();
		this.colunaNome = tipoAgrupamento.getColunaNome();
	}
	
	/**
	 * Returns the viewer and also changes usquare as a side effect, so calling it twice on the
	 * same select adds the orderings and columns twice.
	 */
	public UViewer iniciaRelatorio(USelect usquare, SaidaRelatorio saidaRelatorio, String nomeRelatorio){
		UViewer uViewer = null;
		// The three layouts have 10, 12 and 13 widths, and they write 2, 4 and 5 leading columns.
		// That leaves eight further widths in each case. A change to the leading columns in
		// escreveColunasPorTipoAgrupamento needs a matching change to the widths here.
		if (this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.PRODUTO)){
			 uViewer = new UViewer(saidaRelatorio,

                     nomeRelatorio, 10,

                     8, 30, 8, 8, 12, 8, 8,

                     8, 8
             );
             // PRODUTO sorts by the identifier column, while FORNECEDOR sorts by the name column.
             usquare.add(new Ordem(colunaIdentificador));
		}else if(this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.FORNECEDOR)){
			 uViewer = new UViewer(saidaRelatorio, nomeRelatorio, 10,

                     8, 10, 10, 30, 10,

                     8, 12, 8, 8, 8, 8
             );
             usquare.add(new Ordem(colunaNome));
		}else{
			// MES, COMPRADOR, GRUPO_PRODUTO, MARCA, FABRICANTE, NCM and any other grouping all
			// share this 13-width layout; only the select changes below.
			uViewer = new UViewer(saidaRelatorio, nomeRelatorio,
	                 //Width
	                 10,      //nota
	                 8,      //fornecedor
	                 20,      //codigo
	                 8,      //referencia
	                 8,
	                 20,
	                 4,
	                 5,
	                 12,
	                 8,
	                 8,
	                 8,
	                 8
	                 );
			// MES adds nothing to the select, so rows keep whatever order the caller already set.
			if (this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.MES)){
				// agrupado por mês: sem ordenação adicional
			}else if (this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.COMPRADOR)){
				usquare.add(new Ordem(colunaNome));
			}else if (this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.GRUPO_PRODUTO)){
				usquare.add(new Ordem(colunaIdentificador));
				// The column names and aliases are produced at run time by the decoding helpers in
				// other classes. Each ColunaSQL added becomes an extra selected column that later
				// reads can rely on.
				usquare.add(new Ordem(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
				usquare.add(new ColunaSQL(ParcelaIPM.IiIIiiiiiiIiiI(""), this.colunaIdentificador, CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
				usquare.add(new ColunaSQL(ParcelaIPM.IiIIiiiiiiIiiI(""), this.colunaNome, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI("")));
			}else if (this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.MARCA)){
				
				usquare.add(new Ordem(colunaNome));
				usquare.add(new ColunaSQL("", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
				usquare.add(new ColunaSQL(ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
				
			}else if (this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.FABRICANTE)){
				usquare.add(new Ordem(colunaNome));
				usquare.add(new ColunaSQL("", ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI("")));
				usquare.add(new ColunaSQL("", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
				usquare.add(new ColunaSQL(ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
			}else if (this.tipoAgrupamento.equals(TipoAgrupamentoRelatorioComprasFornecedor.NCM)){
				usquare.add(new Ordem(ParcelaIPM.IiIIiiiiiiIiiI("")));
				usquare.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
			}else{
				usquare.add(new Ordem(colunaNome));
				// The fallback appends tipoAgrupamento to a decoded text, so the enum's toString
				// becomes part of that argument. Renaming a constant therefore changes the text
				// produced.
				usquare.add(new ColunaSQL("", this.colunaIdentificador, ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI("") + this.tipoAgrupamento));
				usquare.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.colunaNome, ParcelaIPM.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI("") + this.tipoAgrupamento));
			}
		}
		return uViewer;
	}

	public void escreveColunasPorTipoAgrupamento(UViewer uViewer, CompraProdutoFornecedorLinha linha) {
		// This switch must match the layouts chosen in iniciaRelatorio. PRODUTO writes the invoice
		// and supplier, FORNECEDOR writes the invoice and product data without the supplier, and
		// every other grouping writes all five.
		switch (this.tipoAgrupamento) {
		case PRODUTO:
			uViewer.escreveColuna(linha.getNotaFiscal());
			uViewer.escreveColuna(linha.getFornecedor());
			break;
		case FORNECEDOR:
			uViewer.escreveColuna(linha.getNotaFiscal());
			escreveDadosProduto(uViewer, linha);
			break;
		default:
			uViewer.escreveColuna(linha.getNotaFiscal());
			uViewer.escreveColuna(linha.getFornecedor());
			escreveDadosProduto(uViewer, linha);
			break;
		}
	}

	/**
	 * Always writes exactly three columns: code, reference and name, in that order.
	 */
	private void escreveDadosProduto(UViewer uViewer, final CompraProdutoFornecedorLinha linha) {
		uViewer.escreveColuna(linha.getCodigoProduto());
		uViewer.escreveColuna(linha.getReferenciaProduto());
		uViewer.escreveColuna(linha.getNomeProduto());
	}

	public String getColunaIdentificador() {
		return colunaIdentificador;
	}

	public String getColunaNome() {
		return colunaNome;
	}
	 public List<Filial> getFiliais() {
		return filiais;
	}

	public Boolean isIdentificadorIsLong() {
		return identificadorIsLong;
	}
	
	public TipoAgrupamentoRelatorioComprasFornecedor getTipoAgrupamento() {
		return tipoAgrupamento;
	}
	
	public TipoCalculoCusto getTipoCusto() {
		return tipoCusto;
	}

	/**
	 * Decodifica um texto usando como chave o nome da classe e do método que chamou este método.
	 */
	public static String IiIIiiiiiiIiiI(Object codificado) {
		// Index 1 of a new throwable's stack trace is the frame that called this method. The key
		// is that caller's class name followed by its method name, so the same input gives
		// different output when called from another class or method.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		// A non-String argument throws ClassCastException here, and a null argument fails on
		// length().
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] decodificado = new char[tamanho];
		int mascaraPar = 40;
		int mascaraImpar = 47;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// The loop walks from the last character back to the first, alternating between XOR with
		// 47 and XOR with 40, and each pair of characters shares one key character. For a
		// five-character text, index 4 uses mask 47 and the last key character, index 3 uses 40
		// with the same key character, indices 2 and 1 use the next key character back, and index
		// 0 uses 47 with the one before that.
		while (indice >= 0) {
			decodificado[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0) {
				break;
			}
			decodificado[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			// When the key runs out, it wraps to its last character, so texts longer than twice
			// the key length still decode. The result always has the same length as the input.
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(decodificado);
	}
	
}
