package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.JNA.FiscNetLeitura;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * 
 * Esta classe é abstrata e representa portanto uma classe genérica 
 * capaz de oferecer os métodos mais comuns para uma impressora Fiscal
 *
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

  protected DllG2 DLLG2 = DllG2.INSTANCE;

	protected int handle;
	protected String portaSerial;
	protected boolean ativaLog;

	protected byte[] buffer;
	protected int tamBuffer;
	protected int colunaConversao;

	@Override
	public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate dataAtual, String arquivo) {
		String cooInicialString = Integer.toString(cooInicial);
		String cooFinalString = Integer.toString(cooFinal);

		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), cooInicialString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cooFinalString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivo(arquivo);
		}

		return false;
	}

	@Override
	public boolean leMemoriaFiscalPorData(LocalDate dataAtual, LocalDate dataMenos1Mes, boolean completo, String arquivo) {
		String dataInicioString = Util.formataDataHora(dataAtual, GeraDanfeMei.IIiiIiiIIiIi(""));
		String dataFinalString = Util.formataDataHora(dataMenos1Mes, SelfServiceController.IIiiIiiIIiIi(""));

		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), dataInicioString, 2);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dataFinalString, 2);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
				completo ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivo(arquivo);
		}

		return false;
	}

	@Override
	public boolean leMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean completo, String arquivo) {
		String reducaoInicialString = Integer.toString(reducaoInicial);
		String reducaoFinalString = Integer.toString(reducaoFinal);

		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), reducaoInicialString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), reducaoFinalString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
				completo ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivo(arquivo);
		}

		return false;
	}

	@Override
	public boolean downloadMF(LocalDate dataInicio, LocalDate dataFim, String arquivo) {
	  String numeroSerie = getNumeroSerie();
	  
    finaliza();

		int retorno = FiscNetLeitura.INSTANCE.DLLReadLeMemorias(portaSerial, arquivo, numeroSerie, (byte) 1);

		inicializa(portaSerial, false, false, false, ativaLog);

		if (retorno == 0) {
		  return true;
		}
    mensagemErro = new StringBuilder().insert(0, GeraDanfeMei.IIiiIiiIIiIi(""))
        .append(retorno)
        .toString();

		return false;
	}

	@Override
	public boolean downloadMFD(LocalDate dataInicio, LocalDate dataFim, String arquivo) {
		String downArquivo = arquivo;

		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivoBinario(downArquivo);
		}

		return false;
	}

	private boolean geraArquivoBinario(String arquivo) {
		boolean continua = true;
		File file;

		colunaConversao = 0;
		Util.excluirArquivo(file = new File(arquivo));

		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			while (continua) {
				DLLG2.DLLG2_LimpaParams(handle);

				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
					if (trataRetorno(DLLG2.DLLG2_Retorno(handle, 0, SelfServiceController.IIiiIiiIIiIi(""), 0, buffer, tamBuffer))) {
						continua = true;
						bos.write(buffer);
					} else {
						continua = false;
					}
				} else {
					return false;
				}
			}
		} catch (IOException e) {
		  mensagemErro = new StringBuilder().append(GeraDanfeMei.IIiiIiiIIiIi("")).append(file.getName()).toString();

			return false;
		}

		return true;
	}

	@Override
	public int getCRZ() {
		int leitura=0;
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			leitura = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) + 1;
		}

		return leitura;
	}

	private boolean geraArquivo(String arquivo) {
		boolean continua = true;
		String textoLido;
		File file;

		colunaConversao = 0;
		Util.excluirArquivo(file = new File(arquivo));

		try (FileWriter fw = new FileWriter(file)) {
			while (continua) {
				DLLG2.DLLG2_LimpaParams(handle);

				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
					if ((textoLido = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))).length() != 0) {
						fw.append(converte(textoLido));
					} else {
						continua = false;
					}
				} else {
					return false;
				}
			}

			fw.append(SelfServiceController.IIiiIiiIIiIi(""));
		} catch (IOException e) {
		  mensagemErro = new StringBuilder().append(GeraDanfeMei.IIiiIiiIIiIi("")).append(file.getName()).toString();

			return false;
		}

		return true;
	}

	// Copia os caracteres imprimíveis, descarta sequências de escape e quebra a linha a cada 48 colunas
	private String converte(String texto) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < texto.length(); i++) {
			char caractere;

			if ((caractere = texto.charAt(i)) == (char) 10) {
				builder.append(SelfServiceController.IIiiIiiIIiIi(""));
				colunaConversao = 0;
			} else if (caractere == (char) 27) {
				if (i < texto.length() - 1) {
					if ((caractere = texto.charAt(i + 1)) == 33) {
						i += 1;
					} else if (caractere == 69) {
						i += 2;
					}
				}
			} else if (caractere > 31) {
				builder.append(caractere);
				colunaConversao++;

				if (colunaConversao > 47) {
					builder.append(GeraDanfeMei.IIiiIiiIIiIi(""));
					colunaConversao = 0;
				}
			}
		}

		return builder.toString();
	}
	
	@Override
	public boolean intervencaoTecnica() {
		
		this.DLLG2.DLLG2_LimpaParams(this.handle);
		this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi("")))){
  		String aux = this.buscaRetorno(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""));
  		if (aux.charAt(0) == '1')
  			return true;
  		else
  			return false;
		} else {
			return false;
		}

	}

  @Override
  public boolean defineRelatorioGerencial(int relatorio, String descricao) {
    String desc = descricao;
    DLLG2.DLLG2_LimpaParams(handle);
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(relatorio), 0);
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), desc, 7);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
  }
  @Override
  public boolean defineAliquota(BigDecimal aliquota, boolean pisCofins) {
    boolean paraPisCofins = pisCofins;
    DLLG2.DLLG2_LimpaParams(handle);
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
        paraPisCofins ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[2].format(aliquota), 6);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
  }
  @Override
  public boolean defineMeioPagamento(int codigoMp, String descricao, boolean pisCofins) {
    boolean pagamento = pisCofins;
    DLLG2.DLLG2_LimpaParams(handle);
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(codigoMp), 0);
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), descricao, 7);
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""),
        pagamento ? GeraDanfeMei.IIiiIiiIIiIi("") : SelfServiceController.IIiiIiiIIiIi(""), 0);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
  }

  @Override
  public boolean defineTotalizadorNaoFiscal(int codigoTotNF, String descricao) {
    String tot = descricao;
    DLLG2.DLLG2_LimpaParams(handle);
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(codigoTotNF), 0);
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), tot, 7);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
  }
  @Override
  public boolean identificaApenasNomeOuEnderecoConsumidor() {
      return true;
}

	@Override
	public boolean capturaTotalizadores() {
		return true;
	}
}
