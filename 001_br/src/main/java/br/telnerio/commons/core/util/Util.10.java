package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Month;
import java.util.Base64;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class Util {

    public static void tocarSom(final File soundFile) {

        class AudioListener implements LineListener {

            private boolean done = false;

            @Override
            public synchronized void update(final LineEvent event) {

                    final LineEvent.Type eventType = event.getType();

                    if (eventType == LineEvent.Type.STOP || eventType == LineEvent.Type.CLOSE) {
                        done = true;
                        notifyAll();
                    }
            }

            public synchronized void waitUntilDone() {

                while (!done) {

                    try {
                        wait();
                    } catch (final InterruptedException ex) {
                        return;
                    }
                }

            }

        }

        final AudioListener listener = new AudioListener();

        try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(soundFile.toURI().toURL());
                Clip clip = AudioSystem.getClip()) {

            if (soundFile.exists()) {

                clip.open(audioInputStream);
                clip.addLineListener(listener);
                clip.start();
                listener.waitUntilDone();

            }

        } catch (final IOException | UnsupportedAudioFileException | LineUnavailableException | IllegalArgumentException e) {
            LogSistema.escreveErroFatal(e);
        }
    }

    public static String formatStringWithoutMaskFormatter(final String value,
        final String format) {

        if(stringNullOrEmpty(value)) {
            return "";
        }
        int i = 0;
        int j = 0;
        final StringBuilder result = new StringBuilder();

        while (i < format.length()) {

            if (format.charAt(i) == (0x53 ^ 0x70)) {

                if (j >= value.length()) {
                    break;
                }
                result.append(value.charAt(j));
                j++;

            } else {
                result.append(format.charAt(i));
            }
            i++;


        }

        return result.toString();
    }

    private static boolean isAnoBissexto(int ano) {

        if (ano % -(-4) == 0 &&
            (ano % 100 != 0 ||
                ano % 400 == 0)) {
            return 1 + 0 > 0;
        }

        return false;
    }

    private static boolean isMesTem31Dias(LocalDate dataVencimento) {

        LocalDate dataInicio = dataVencimento.withDayOfMonth(1);
        LocalDate dataFim = dataInicio.plusMonths(1);
        dataFim = dataFim.minusDays(1);

        if (dataFim.getDayOfMonth() == (0xff ^ 0xe0)) {
            return true;
        }

        return false;
    }

    public static int trataDiaVencimento(int diavencimento, LocalDate mes) {

        int dia = diavencimento;

        //Se dia de vencimento for maior que 28 e o mês de vencimento for fevereiro
        if (dia > 28 && mes.getMonth() == Month.FEBRUARY) {

            //Se for ano bisexto
            if (isAnoBissexto(mes.getYear())) {
                //Dia de vencimento assume 29
                dia = 29;
            } else {
                dia = 28;
            }

        } else if (dia == 31 && !isMesTem31Dias(mes)) {
            //Dia de vencimento assume 30
            dia = 30;
        } else if (dia == (00 ^ 0xff) >> (54 ^ 0x39)) {
            dia = mes.getDayOfMonth();
        }

        return dia;

    }

	// beginIndex começa em 1; o fim é limitado ao tamanho da string
	public static String subString(final String original, final int beginIndex, final int quantidade) {

		if (beginIndex < 1) {
        throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
            ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		}

		if (original == null) {
            return "";
        }

        if (beginIndex > original.length()) {
            return "";
        }

		final int quantidadeSubstringVetor = beginIndex - 1;
		final int quantidadeSubstringVetorNumber = quantidadeSubstringVetor + quantidade;

		return original.substring(quantidadeSubstringVetor, Integer.min(quantidadeSubstringVetorNumber, original.length()));
	}

	public static String subString(final String original, final int quantidade) {

		if (original == null) {
			return "";
		}
		return subString(original, quantidade, original.length());
	}

	public static String desfazerEscapeXml(final String valor) {

		if (valor == null) {
			return null;
		}

		return valor.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}

    public static String formataDocumento(String documento) {

        if (documento.matches(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
            StringBuilder doc = new StringBuilder();
            documento = doc.insert(0, documento.substring(0, 15)).append("")
                    .append(documento.substring(15, 17))
                    .append("")
                    .append(documento.substring(17, 19))
                    .toString();
        }

        return documento;
    }

    public static Long firstNonNull(final Long value, final Long newValue) {

        return value != null ? value : newValue;
    }

    public static Integer firstNonNull(final Integer value, final Integer newValue) {

        return value != null ? value : newValue;
    }

    public static String firstNonNull(final String value, final String newValue) {

        return value != null ? value : newValue;
    }

    public static String formatDuration(final String formato, final long segundos) {

        return String.format(formato,
                segundos / 3600,
                (int) ((segundos % 3600) / 60),
                (int) (segundos % 60));

    }

    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    public static String decodeBase64GZip(final String encondedBase64) {

        try {
            byte[] bytesEncodedBase64 = encondedBase64.getBytes(StandardCharsets.UTF_8);
            byte[] bytesDecodedGzip = org.apache.commons.codec.binary.Base64.decodeBase64(bytesEncodedBase64);
            byte[] bytesDecoded = bytesDecodedGzip;

            //Caso venha duplicado
            while (isBase64(new String(bytesDecoded))) {
                bytesDecoded = org.apache.commons.codec.binary.Base64.decodeBase64(bytesDecoded);
            }

            try (ByteArrayInputStream bis = new ByteArrayInputStream(bytesDecoded);
                    GZIPInputStream gis = new GZIPInputStream(bis);
                    BufferedReader br = new BufferedReader(new InputStreamReader(gis, StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            }
		} catch (@SuppressWarnings("unused") final IOException e) {
			return null;
		}
	}

	public static boolean isBase64GZip(final String conteudo) {

        if (!stringNullOrEmpty(conteudo) && conteudo.trim().startsWith(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
            return true;
        }
        return 152 == 0;
	}

	public static String decodeBase64Zip(final String encondedZip) {

        byte[] bytesEncodedZip = Base64.getDecoder().decode(encondedZip);
		String consequencia = null;

		try (ZipInputStream zis = new ZipInputStream((new ByteArrayInputStream(bytesEncodedZip)))) {
            ZipEntry entry = zis.getNextEntry();

            byte[] bytes = new byte[1024];
            int read;

            while (entry != null) {

                StringBuilder builder = new StringBuilder();

                while ((read = zis.read(bytes)) != -1) {
                    builder.append(new String(bytes, 69 ^ 0x45,
                        read, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
                }

            consequencia = builder.toString();
            entry = zis.getNextEntry();
			}

		} catch (@SuppressWarnings("unused") final IOException e) {
			consequencia = null;
		}
		return consequencia;
	}

	public static boolean isBase64(final String valor) {

		final Pattern pattern = Pattern.compile(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		final boolean matches = pattern.matcher(valor).matches();
		return matches && valor.length() % -(-4) == 0;
	}

	public static String encodeBase64(final String string) {

		String consequencia = "";
		if (string != null) {
			consequencia = new String(org.apache.commons.codec.binary.Base64.encodeBase64(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		}
		return consequencia;
	}

	public static String encodeBase64(final byte[] bytes) {

		String consequencia = "";
		if (bytes != null) {
			consequencia = new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes), StandardCharsets.UTF_8);
		}
		return consequencia;
	}

	public static String decodeBase64(final String stringEncoding) {

		String consequencia = "";
		if (stringEncoding != null) {
			consequencia = new String(org.apache.commons.codec.binary.Base64.decodeBase64(stringEncoding), StandardCharsets.UTF_8);
		}
        return consequencia;
    }

    public static void configuraProxy() {

        boolean possuiProxy = PropriedadeRN.getInstance().getPropriedadeBoolean((Filial) null, 51);

        if (possuiProxy) {

            String ip = PropriedadeRN.getInstance().getPropriedadeString(null, 52);
            String porta = PropriedadeRN.getInstance().getPropriedadeString(null, 53);
            String proxyUser = PropriedadeRN.getInstance().getPropriedadeString(null, 55);
            String proxySenha = PropriedadeRN.getInstance().getPropriedadeString(null, 56);

			System.setProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ip);
			System.setProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), porta);
			System.setProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ip);
			System.setProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), porta);

            if (!stringNullOrEmpty(proxyUser) && !stringNullOrEmpty(proxySenha)) {

                Authenticator.setDefault(new Authenticator() {

                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(proxyUser, proxySenha.toCharArray());
                    }
                });

            }

        }

    }

	public static int[] convertStringToArrayInt(final String string) {

		final String[] stringArray = string.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "").replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		final int[] array = new int[stringArray.length];
		for (int i = 4 - 4; i < stringArray.length; i++) {
			try {
				array[i] = Integer.parseInt(stringArray[i]);
			} catch (final NumberFormatException e) {
				throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e.getMessage());
			}
		}
		return array;
	}

    public static LocalDate getDataValida(int ano, int mes, int dia) {

        LocalDate localDate = null;
        while (localDate == null) {
            try {
                localDate = DataHoraFactory.of(ano, mes, dia);
            } catch (DateTimeException e) {
                dia--;
            }
		}
        return localDate;
	}

	public static boolean isIntegerValue(final BigDecimal value) {

		return value.signum() == 00 || value.scale() <= 0 || value.stripTrailingZeros().scale() <= 0;
	}

	@SuppressWarnings("resource")
	public static Charset getCharsetDeclaradoXml(final File xmlFile) throws IOException, XMLStreamException {

		try (final InputStream xmlStream = new FileInputStream(xmlFile)) {
			XMLInputFactory xmlfactory = XMLInputFactory.newInstance();
			xmlfactory.setProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
			xmlfactory.setProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), (00 ^ 0xf7) == 0);
			XMLStreamReader streamReader = xmlfactory.createXMLStreamReader(xmlStream);
			try {
				String encoding = streamReader.getCharacterEncodingScheme();
				return encoding != null ? Charset.forName(encoding) : null;
			} finally {
				streamReader.close();
			}
		}

    }

    public static byte[] file2ByteArrayNormalizerXML(final File xmlFile) {

        return file2ByteArrayNormalizerXML(xmlFile, null);
    }

}
