package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UnicoButtonGroup customizado para enums
 */
public class UnicoEnumButtonGroup<E> extends UnicoButtonGroup implements UnicoFormComponent<E> {

	public static final long serialVersionUID = 6049538708052342383L;

	private String nomeCampo;

	private E valorDefault;

	private final Class<E> classe;

	private final int linhas;

	private int tamanho = 0;

	private boolean pularLinhas = false;

	private final Map<E, UnicoRadioButton> mapRadioButton = new HashMap<E, UnicoRadioButton>();

	private boolean campoNaoConfiguravel;

	/**
	 * Construtor
	 * @param titulo é o titulo do campo. Ficara visivel no componente
	 * @param classeEnum {@link Class} dos {@link Enum}que seran trabalhados.
	 */
	public UnicoEnumButtonGroup(String titulo, Class<E> classeEnum) {
		this(titulo, classeEnum, 1);
	}

	/**
	 * Construtor
	 */
	public UnicoEnumButtonGroup(Class<E> classeEnum) {
		this(classeEnum, 1);
	}

	/**
	 * Construtor
	 *
	 * @param classeEnum {@link Class} dos {@link Enum}que seran trabalhados.
	 * @param linhas é a quantidade de linhas que serao aplicadas para melhorar a visualiz..
	 */
	public UnicoEnumButtonGroup(Class<E> classeEnum, int linhas) {
		super();
		classe = classeEnum;
		this.linhas = linhas;
		iniciaComponente();
	}

	/**
	 * Construtor
	 * @param titulo é o titulo do campo. Ficara visivel no componente
	 * @param classeEnum {@link Class} dos {@link Enum}que seran trabalhados.
	 * @param linhas é a quantidade de linhas que serao aplicadas para melhorar a visualiz..
	 */
	public UnicoEnumButtonGroup(String titulo, Class<E> classeEnum, int linhas) {
		super(titulo);
		classe = classeEnum;
		this.linhas = linhas;
		iniciaComponente();
	}

	/**
	 * Construtor
	 * @param titulo é o titulo do campo. Ficara visivel no componente
	 * @param classeEnum {@link Class} dos {@link Enum}que seran trabalhados.
	 * @param pularLinhas indica se cada item sera adicionado em uma nova linha
	 * @param linhas tamanho aplicado a cada item
	 */
	public UnicoEnumButtonGroup(String titulo, Class<E> classeEnum, boolean pularLinhas, int linhas) {
		super(titulo);
		classe = classeEnum;
		tamanho = linhas;
		this.pularLinhas = pularLinhas;
		this.linhas = 1;
		iniciaComponente();
	}

	/**
	 * Construtor
	 * @param titulo é o titulo do campo. Ficara visivel no componente
	 * @param classeEnum {@link Class} dos {@link Enum}que seran trabalhados.
	 * @param valoresEnum permite definir a exibicao de um sub-conjunto do enum.
	 */
	public UnicoEnumButtonGroup(String titulo, Class<E> classeEnum, List<E> valoresEnum) {
		super(titulo);
		classe = classeEnum;
		linhas = 3 / 2;
		iniciaComponente(valoresEnum);
	}

	/**
	 * Metodo que faz a inicializaçao do componentes
	 */
	private void iniciaComponente() {
		iniciaComponente(null);
	}

	/**
	 * Metodo que faz a inicializaçao do componentes, considerando um subgrupo
	 * dos valores possiveis
	 * @param subGrupo valores a exibir; se vazio, todos os valores do enum
	 */
	private void iniciaComponente(List<E> subGrupo) {
		int count = 0;
		List<E> lstEnum = !Util.listNullOrEmpty(subGrupo) ? subGrupo : getListaValoresEnum();
		for (E item : lstEnum) {
			UnicoRadioButton radio = new UnicoRadioButton(item.toString(), item.toString());
			if (pularLinhas) {
				addRadioButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + lstEnum.indexOf(item), radio, tamanho, false, count % 2 != 0);
			} else {
				addRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii("") + lstEnum.indexOf(item), radio, item.toString().length() + 5, false, false);
			}

			mapRadioButton.put(item, radio);
			count++;

		}
		pack();
	}

	/**
	 * Adciona ItemListener nos radio buttons criados
	 * @param itemListener listener adicionado a cada radio button
	 */
	public void addItemListener(final ItemListener itemListener) {
		mapRadioButton.forEach((item, radio) -> radio.addItemListener(itemListener));
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled(boolean value) {
		super.setEnabled(value);
		mapRadioButton.values().forEach(radio -> radio.setEnabled(value));
	}

	/**
	 * Recupera uma lista com os valores possiveis em um determinado {@link Enum}
	 * @return lista de valores {@link Enum}
	 */
	@SuppressWarnings("unchecked")
	protected List<E> getListaValoresEnum() {
		return new ArrayList<E>(Arrays.asList(classe.getEnumConstants()));
	}

	/**
	 * Pesquisa entre os botoes criados qual deles esta selecionado
	 * @return Valor selecioando
	 */
	private E getValorSelecionado() {
		UnicoRadioButton rb;
		for (Map.Entry<E, UnicoRadioButton> entry : mapRadioButton.entrySet()) {
			if ((rb = entry.getValue()).isSelected()) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Seta um valor para o componente. Ou seja define qual item deve ser selecionado
	 */
	public void setValorSelecionado(E valor) {
		UnicoRadioButton rb;
		if ((rb = mapRadioButton.get(valor)) != null) {
			rb.setSelected(true);
		}
	}


	/**
	 * metodos prprios da implementacao de UnicoFormComponent
	 */
	@Override
	public String getDica() {
		return null;
	}

	@Override
	public String getErro() {
		return null;
	}

	@Override
	public void setDica(String arg0) {
	}

	@Override
	public String getNomeCampo() {
		return nomeCampo;
	}

	@Override
	public void setNomeCampo(String nome) {
		nomeCampo = nome;
	}

	@Override
	public void setValor(E valor) {
		setValorSelecionado(valor);
	}

	@Override
	public E getValor() {
		return getValorSelecionado();
	}

	@Override
	public void setObrigatorio(String mensagem) {
	}

    @Override
    public void setObrigatorio(boolean obrigatorio) {

    }

    @Override
	public boolean isObrigatorio() {
		return false;
	}

	@Override
	public String getMsgObrigatorio() {
		return null;
	}

	@Override
	public void setValorDefault(E valorDefault) {
		this.valorDefault = valorDefault;
	}

	@Override
	public E getValorDefault() {
		return valorDefault;
	}

	@Override
	public void aplicaValorDefault() {
		setValorSelecionado(getValorDefault());
	}

	@Override
	public boolean validar() {
		return true;
	}

	@Override
	public void addValidador(UnicoValidadorListener validadorListener) {
	}

	@Override
	public void insereValidador(int posicao, UnicoValidadorListener validadorListener) {
	}

	@Override
	public UnicoValidadorListener removeValidador(int posicao) {
		return null;
	}

	@Override
	public boolean isValido() {
		return true;
	}

	@Override
	public void marcarInvalido(String strValorInvalido) {
	}

	@Override
	public void marcarValido() {
	}

	@Override
    @Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permitirAutoFoco) {
	}

	@Override
	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
	}

	@Override
	public boolean isValidaComponenteAoGravar() {
		return false;
	}

	@Override
	public boolean isColorirComponenteComFoco() {
		return false;
	}

	@Override
	public void setColorirComponenteComFoco(boolean b) {

	}

    @Override
    public boolean isEditavel() {
        return true;
    }

    @Override
    public void setEditavel(boolean b) {

    }

    @Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

    @Override
    public boolean isObrigatorioPorVisao() {
        return false;
    }

    @Override
    public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
    }
}
