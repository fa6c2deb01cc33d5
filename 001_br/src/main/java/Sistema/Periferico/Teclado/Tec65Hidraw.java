package Sistema.Periferico.Teclado;

import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;

import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Tec65Hidraw implements tec65_32 {

	private static final int VENDOR_ID  = 5971;
	private static final int PRODUCT_ID = 257;

	// Códigos de comando do controlador
	private static final int CMD_BEEP        = 11;
	private static final int CMD_FORM_FEED   = 20;
	private static final int CMD_GOTO_XY     = 23;
	private static final int CMD_DISP_CHAR   = 24;
	private static final int CMD_DISP_STRING = 25;
	
	private static final int DISP_STR_MAX    = 47; // quantidade máxima de caracteres `DispStr()`
	private static final int DISP_STR_PEDACO = 20; // tamanho do pedaço de `DispStr()` em cada relatório

	private static final int TAMANHO_RELATORIO_PADRAO = 64;	// tamanho padrão de cada relatório HID, caso o descritor não informe


	private RandomAccessFile dispositivo; // null quando desconectado

    private int tamanhoRelatorio = TAMANHO_RELATORIO_PADRAO;
    private String caminho;


    // Estabelece a conexão com o teclado
	@Override
	public int OpenTec65() {
		
		if (this.dispositivo != null) {
			return 1;
		}

		return this.abrir() ? 1 : 0;
	}

	// Fecha a conexão com o teclado
	@Override
	public void CloseTec65() {
		this.fechar();
	}

	// Exibe um caractere na posição do cursor
	@Override
	public void DispCh(char ch) {
		byte[] dados = new byte[1];
		dados[0] = (byte) ch;
		this.enviar(CMD_DISP_CHAR, dados);
	}

	// Exibe uma string, começando na posição do cursor, limitada a DISP_STR_MAX caracteres
	@Override
	public void DispStr(String str) {
		byte[] bytes = str == null
				? new byte[0]
				: str.getBytes(StandardCharsets.ISO_8859_1);

		int tamanhoMax = Math.min(bytes.length, DISP_STR_MAX);

		// Envia a string em um ou mais pedaços de no máximo DISP_STR_PEDACO bytes; ao menos um relatório é enviado
		int offset = 0;
		int pedacoTam;
		do {
			pedacoTam = Math.min(DISP_STR_PEDACO, tamanhoMax - offset);
			byte[] pedacoDados = new byte[pedacoTam];
			System.arraycopy(bytes, offset, pedacoDados, 0, pedacoTam);

			this.enviar(CMD_DISP_STRING, pedacoDados);
			offset += pedacoTam;
		} while (offset < tamanhoMax);
	}

	// Liga ou desliga o beep
	@Override
	public void BeepOn(int beep) {
		byte[] dados = new byte[1];
		dados[0] = beep == 0 ? 0 : (byte) 1;
		this.enviar(CMD_BEEP, dados);
	}
	
	// Limpa o display
	@Override
	public void FormFeed() {
		this.enviar(CMD_FORM_FEED, new byte[0]);
	}
	

	@Override
	public void GoToXY(int x, int y) {
		byte[] dados = new byte[2];
		dados[0] = (byte) (y - 1);   // linha
		dados[1] = (byte) (x - 1);   // coluna
		this.enviar(CMD_GOTO_XY, dados);
	}

    // Getters
    public String getCaminho() {return this.caminho;}
    public int getTamanhoRelatorio() {return this.tamanhoRelatorio;}


    // Envia um relatório HID com um comando e os dados fornecidos
	private void enviar(int comando, byte[] dados) {
		// Em caso de falha na conexão ou na escrita, reconecta e envie o comando novamente
		if (this.dispositivo == null) {
			if (!this.abrir()) {
				return;
			}
		}

		byte[] relatorio = this.montarRelatorio(comando, dados);
		if (!escrever(relatorio)) {
			this.fechar();
			if (this.abrir()) {
				escrever(this.montarRelatorio(comando, dados)); // retenta uma vez
			}
		}
	}

	// Monta (e retorna) um relatório HID com o comando e os dados fornecidos; o primeiro byte (ID do relatório) fica zerado
	private byte[] montarRelatorio(int comando, byte[] dados) {
		byte[] relatorio = new byte[this.tamanhoRelatorio];
		
		relatorio[1] = (byte) comando;
		relatorio[2] = (byte) dados.length;
		
		System.arraycopy(dados, 0, relatorio, 3, Math.min(dados.length, this.tamanhoRelatorio - 3));
		
		return relatorio;
	}

	// Escreve o relatório no controlador; retorna `true` em caso de sucesso
	private boolean escrever(byte[] relatorio) {
		try {
			this.dispositivo.write(relatorio);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	// Seleciona a interface apropriada e abre a conexão HID; retorna `true` em caso de sucesso
	private boolean abrir() {
        Interface escolhida = this.escolherInterface(this.listarInterfaces());
		if (escolhida == null) {
            return false;
        }

		try {
			this.dispositivo = new RandomAccessFile(
                escolhida.dispositivo.toFile(),
                MapaTeclado.decodificaTexto("")
            );
		} catch (IOException ex) {
			return false;
		}

		this.caminho = escolhida.dispositivo.toString();
		this.tamanhoRelatorio = escolhida.bytesSaida > 0
			? escolhida.bytesSaida + 1 // mais o byte do ID do relatório
			: TAMANHO_RELATORIO_PADRAO;
		return true;
	}

	// Fecha a conexão HID
	private void fechar() {
		if (this.dispositivo == null) {
            return;
        }

		try {
			this.dispositivo.close();
		} catch (IOException ex) {
			LogSistema.escreve(Log.INFO, ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + this.caminho + MapaTeclado.decodificaTexto("") + ex.getMessage(), false);
		}

		this.dispositivo = null;
	}

	// Retorna a lista de interfaces HID disponíveis no sistema; pode ser vazia
    private List<Interface> listarInterfaces() {
		List<Interface> interfaces = new ArrayList<>();
        Path raiz = Paths.get(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), new String[0]);

		if (!Files.isDirectory(raiz)) {
            return interfaces;
        }

		try (DirectoryStream<Path> pastas = Files.newDirectoryStream(raiz, MapaTeclado.decodificaTexto(""))) {
			pastas.forEach(pasta -> {
				Interface i = this.lerInterface(pasta);
				if (i != null) {
					interfaces.add(i);
				}
			});
		} catch (IOException ex) {
			LogSistema.escreve(Log.INFO, ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + ex.getMessage(), false);
		}

		return interfaces;
	}

    // Lê e interpreta o descritor HID da interface representada pela pasta fornecida;
	// retorna `null` em caso de falha ou se o VendorID/ProductID não corresponderem aos esperados
    private Interface lerInterface(Path pasta) {
        try {
            List<String> linhas = Files.readAllLines(
                pasta.resolve(MapaTeclado.decodificaTexto(""))
                    .resolve(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")),
                StandardCharsets.UTF_8
            );

            boolean dispositivoEsperado = linhas.stream()
                .filter(linha -> linha.startsWith(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")))
                .anyMatch(linha -> {
                    String[] linhaQuebrada = linha.substring(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("").length()).split(MapaTeclado.decodificaTexto(""));
                    // três campos, com VendorID e ProductID em hexadecimal nas posições 1 e 2
                    return linhaQuebrada.length == 3
                        && Long.parseLong(linhaQuebrada[1], 16) == VENDOR_ID
                        && Long.parseLong(linhaQuebrada[2], 16) == PRODUCT_ID;
                });

            if (!dispositivoEsperado) {
                return null;
            }

            Interface resultado = new Interface(Paths.get(MapaTeclado.decodificaTexto(""), pasta.getFileName().toString()));
            resultado.lerDescritor(Files.readAllBytes(
                pasta.resolve(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""))
                    .resolve(MapaTeclado.decodificaTexto(""))
            ));
            return resultado;
        } catch (IOException ex) {
            return null;
        }
    }

	// Ordena a lista de interfaces; retorna a primeira interface com bytes de saída e não usada por mouses ou teclados,
	// ou `null` se nenhuma interface atende esse critério
	private Interface escolherInterface(List<Interface> interfaces) {
		return interfaces.stream()
			.filter(i -> !(i.isTecladoOuMouse()) && i.bytesSaida > 0)
			.sorted((i1, i2) -> {
				int c;

				// ordenar para usar a página do fabricante primeiro
				if ((c = Boolean.compare(i2.isPaginaFabricante(), i1.isPaginaFabricante())) != 0) return c;

				// desempate: ordem do caminho do dispositivo
				return i1.dispositivo.toString().compareTo(i2.dispositivo.toString());
			})
			.findFirst()
			.orElse(null);
	}


	// Armazena informações sobre as interfaces HID disponíveis
	final static class Interface {
		private final Path dispositivo; // dispositivo HID associado com a interface

		private int paginaAplicacao = -1;
		private int usoAplicacao = -1;
		private int bytesSaida = 0;

		Interface(Path dispositivo) {
			this.dispositivo = dispositivo;
		}

		// Retorna se a interface é usada por teclados ou mouses
		boolean isTecladoOuMouse() {
			return this.paginaAplicacao == 0x1 && (this.usoAplicacao == 0x6 || this.usoAplicacao == 0x2);
		}

		// Retorna se a página de aplicação indicada pertence a um fabricante
		boolean isPaginaFabricante() {
			return this.paginaAplicacao >= (0xFF << 8);
		}

		// Preenche a interface com os dados do descritor HID
		void lerDescritor(byte[] dados) {
			int prefixo;
			int i = 0;

			int paginaAplicacaoTemp = 0;
			int usoAplicacaoTemp = -1;
			int tamanhoReport = 0;
			int contadorReport = 0;
			int totalBits = 0;

			while (i < dados.length) {
				prefixo = dados[i] & 0xFF;
				if (prefixo == 0xFE) { // item longo: pula prefixo, tamanho, tag e os dados
					i += 3 + (i + 1 < dados.length ? (dados[i + 1] & 0xFF) : 0);	// índice deve ser movido mesmo se o descritor estiver truncado
					continue;
				}

				// Item curto, decodificado como [tamanho:bits 0-1][tipo:bits 2-3][tag:bits 4-7]
				int tagSize    = new int[] { 0, 1, 2, 4 }[prefixo & 0x3];
				int tipo  = (prefixo >> 2) & 0x3;
				int tag     = prefixo >> 4;
				int value      = lerValor(dados, i + 1, tagSize);

				i += 1 + tagSize;

				// Usage Page (item global)
				if (tipo == 1 && tag == 0) {
					paginaAplicacaoTemp = value;
				}

				// Usage (item local)
				else if (tipo == 2 && tag == 0) {
					usoAplicacaoTemp = value;
				}

				// Coleção de aplicação: mantém a página e o uso da primeira
				else if (tipo == 0 && tag == 10) {
					if (value == 1 && this.paginaAplicacao < 0) {
						this.paginaAplicacao = paginaAplicacaoTemp;
						this.usoAplicacao = usoAplicacaoTemp;
					}

					// Report Size em bits
				} else if (tipo == 1 && tag == 7) {
					tamanhoReport = value;

				// Report Count (quantidade de itens no campo de dados)
				} else if (tipo == 1 && tag == 9) {
					contadorReport = value;

				// Item principal de saída (dados do host para o dispositivo); acumula os campos de saída
				} else if (tipo == 0 && tag == 9) {
					totalBits += tamanhoReport * contadorReport;
				}

				// Itens principais descartam o uso local
				if (tipo == 0) {
					usoAplicacaoTemp = -1;
				}
			}

			this.bytesSaida = (totalBits + 7) / 8;
		}

		// Lê um valor little-endian de `tamanho` bytes a partir de `indice`, sem ultrapassar o fim dos dados
		private static int lerValor(byte[] dados, int indice, int tamanho) {
			int value = 0;

			for (int k = 0; k < tamanho && indice + k < dados.length; k++) {
				value |= (dados[indice + k] & 0xFF) << (8 * k);
			}

			return value;
		}
	}
}
