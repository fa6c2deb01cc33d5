package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.time.LocalDateTime;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

	private DllG2_DataRegis DLLG2;
	private int handle;
	private byte[] buffer;
	private int tamBuffer;

	@Override
	public int getCCF() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public String getFabricante() {
		String fabricante = "";

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
			fabricante = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
		}
		return fabricante;
	}

	@Override
	public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
		int crz;

		DadosUltimaReducaoZ dadosUltimaReducaoZ = new DadosUltimaReducaoZ();

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
			crz = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));
			dadosUltimaReducaoZ.setCrz(crz);

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
					"" + DestaxaResult.IIiiIiiIIiIi("") + crz + BuscaFechamento.IIiiIiiIIiIi(""), 7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				dadosUltimaReducaoZ.setCro(Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

				DLLG2.DLLG2_LimpaParams(handle);
				DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
						"" + BuscaFechamento.IIiiIiiIIiIi("") + crz + DestaxaResult.IIiiIiiIIiIi(""),
						7);
				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
					dadosUltimaReducaoZ.setVendaBruta(
							Util.string2BigDecimal(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""))
									.replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

					DLLG2.DLLG2_LimpaParams(handle);
					DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
							BuscaFechamento.IIiiIiiIIiIi(""), 7);
					if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
						dadosUltimaReducaoZ.setCroAtual(
								Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));
					}
				}
			}
		}
		return dadosUltimaReducaoZ;
	}

	@Override
	public int getGNF() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getGRG() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getCDC() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getNumeroProprietario() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getCRO() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public LocalDateTime getDataHoraUltimoDocumento() {
		String data = "";
		String hora = "";

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			data = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				hora = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
				return DataHoraFactory.string2LocalDateTime(data + hora, DestaxaResult.IIiiIiiIIiIi(""));
			}
		}

		return null;
	}

	@Override
	public LocalDateTime getDataHoraUltimaReducaoZ() {
		int crz;
		String data = "";
		String hora = "";

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
			crz = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
					"" + DestaxaResult.IIiiIiiIIiIi("") + crz + BuscaFechamento.IIiiIiiIIiIi(""),
					7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				data = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

				DLLG2.DLLG2_LimpaParams(handle);
				DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
						"" + BuscaFechamento.IIiiIiiIIiIi("") + crz + DestaxaResult.IIiiIiiIIiIi(""),
						7);
				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
					hora = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
					return DataHoraFactory.string2LocalDateTime(data + hora, BuscaFechamento.IIiiIiiIIiIi(""));
				}
			}
		}

		return null;
	}

	@Override
	public int getStatusImpressoraFiscal() {
		String status;
		int flags;

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
				BuscaFechamento.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			status = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
			// '1' in the first position of the reply
			if (status.charAt(0) == 49) {
				return 6;
			}

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""),
					7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				status = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
				flags = Util.string2int(status);
				if ((flags & 128) == 128) {
					return 5;
				}

				DLLG2.DLLG2_LimpaParams(handle);
				DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
						BuscaFechamento.IIiiIiiIIiIi(""), 7);
				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
					status = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
					// '0' in the first position of the reply
					if (status.charAt(0) == 48) {
						return 4;
					}
					return 1;
				}
				return 0;
			}
			return 0;
		}
		return 0;

	}

	@Override
	public boolean intervencaoTecnica() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
				BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			// '1' in the first position of the reply
			if (buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).charAt(0) == 49) {
				return true;
			}
			return false;
		}

		return false;
	}

	private String buscaRetorno(int handle2, String cabecalhoStringNCaracteres) {
		if (trataRetorno(DLLG2.DLLG2_Retorno(handle2, 0, cabecalhoStringNCaracteres, 0, buffer, tamBuffer))) {
			return getBufferString();
		}
		return "";
	}

	// Reads the reply buffer up to its first NUL byte
	private String getBufferString() {
		int l;
		for (l = 3 ^ 3; l < tamBuffer; l++) {
			if (buffer[l] == 0)
				return new String(buffer, 5 >> 3, l);
		}
		return "";
	}

	@Override
	public boolean isUmaDataAtoCotepe1704() {
		return false;
	}
}
