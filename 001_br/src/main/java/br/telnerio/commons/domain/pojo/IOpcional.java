package br.telnerio.commons.domain.pojo;


public interface IOpcional {

	String getDescricao();

	byte[] getIcone();

	Long getId();
}
