package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Campo com o caminho de um arquivo ou diretório; F11 ou duplo clique abre a
 * janela de seleção do sistema.
 */
public class UnicoDiretorioComponente extends UnicoTextField {

	public static final long serialVersionUID = 1L;

	/** O que o componente seleciona. */
	public enum Tipo {
		ARQUIVO, DIRETORIO
	}

	private final Tipo tipo;

	private String caminhoDefault;

	private FileNameExtensionFilter filtroExtensao;

	public UnicoDiretorioComponente(String dica) {
		this(Tipo.ARQUIVO, dica, false);
	}

	/**
	 * @param tipo seleciona arquivo ou diretório
	 * @param dica dica do campo
	 * @param somenteSelecao true quando o caminho só pode ser informado pela janela de seleção
	 */
	public UnicoDiretorioComponente(Tipo tipo, String dica, boolean somenteSelecao) {
		super(Integer.MAX_VALUE, dica);
		this.tipo = tipo == null ? Tipo.ARQUIVO : tipo;
		setEditable(!somenteSelecao);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && isEnabled()) {
					selecionar();
				}
			}
		});
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F11 && isEnabled()) {
					selecionar();
				}
			}
		});
	}


	/**
	 * Restringe os arquivos exibidos na seleção às extensões informadas.
	 */
	public UnicoDiretorioComponente setExtensao(String descricao, String[] extensoes) {
		this.filtroExtensao = (extensoes == null || extensoes.length == 0) ? null
				: new FileNameExtensionFilter(descricao, extensoes);
		return this;
	}

	/**
	 * @param caminhoDefault diretório inicial da janela de seleção
	 */
	public void setCaminhoDefault(String caminhoDefault) {
		this.caminhoDefault = caminhoDefault;
	}


	/**
	 * Abre a janela de seleção e grava o caminho escolhido no campo.
	 */
	public void selecionar() {
		String inicial = !Util.stringNullOrEmpty(getValorString()) ? getValorString() : caminhoDefault;
		JFileChooser chooser = new JFileChooser(inicial);
		chooser.setDialogTitle(getDica());
		if (Tipo.DIRETORIO.equals(tipo)) {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} else {
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if (filtroExtensao != null) {
				chooser.setFileFilter(filtroExtensao);
			}
		}
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
			setValor(chooser.getSelectedFile().getAbsolutePath());
			validar();
		}
	}

	/**
	 * @return o campo de texto com o caminho (o próprio componente)
	 */
	public UnicoTextField getTxtDiretorio() {
		return this;
	}

	@Override
	public String getValor() {
		return getValorString();
	}

	/**
	 * @return o arquivo (ou diretório) informado, ou null quando vazio
	 */
	public File getArquivo() {
		String caminho = getValorString();
		return Util.stringNullOrEmpty(caminho) ? null : new File(caminho);
	}
}
