package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Anuncia em audio a chamada de senha do painel: a palavra "senha" e depois o numero, digito a digito, tocando as
 * gravacoes que acompanham o painel (recursos do classpath). Toca de forma sincrona: quem chama (o executor de fala do
 * painel) so segue quando o audio termina.
 */
final class Fala {

	private static final String PASTA_AUDIO = "/audio/painelpreco/";
	private static final String AUDIO_SENHA = "senha";
	private static final String EXTENSAO = ".wav";

	private Fala() {
	}

	static void senha() {
		tocar(AUDIO_SENHA);
	}

	static void numero(int numero) {
		for (char digito : String.valueOf(Math.abs(numero)).toCharArray()) {
			tocar(String.valueOf(digito));
		}
	}

	private static void tocar(String nomeAudio) {
		InputStream recurso = Fala.class.getResourceAsStream(PASTA_AUDIO + nomeAudio + EXTENSAO);
		if (recurso == null) {
			return;
		}
		try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(recurso));
				Clip clip = AudioSystem.getClip()) {
			Object fim = new Object();
			clip.addLineListener(evento -> {
				if (evento.getType() == LineEvent.Type.STOP) {
					synchronized (fim) {
						fim.notifyAll();
					}
				}
			});
			clip.open(audio);
			synchronized (fim) {
				clip.start();
				fim.wait(Math.max(1L, clip.getMicrosecondLength() / 1000L) + 500L);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// sem dispositivo de audio ou gravacao invalida: a senha continua so na tela
		}
	}
}
