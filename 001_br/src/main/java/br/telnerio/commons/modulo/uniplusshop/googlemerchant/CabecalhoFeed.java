/*
 * Holds the channel-level values of the feed. RSSFeedWriter reads its declared fields by
 * reflection and writes each one as an element named by its FeedAlias alias.
 */
package br.telnerio.commons.modulo.uniplusshop.googlemerchant;

import br.telnerio.commons.domain.pojo.annotations.FeedAlias;

import java.util.List;

public class CabecalhoFeed {

	@FeedAlias(
		alias = "title" )

	private String filial;
	/**
	 * With no FeedAlias, the writer uses the field name itself, so this is written as a plain
	 * "link" element.
	 */
	private String link;

	@FeedAlias(
		alias = "description" )

	private String descricao;

	/**
	 * Setting clazz makes the writer treat this as a list of ItemFeed entries, not as a single
	 * text value.
	 */
	@FeedAlias(
		alias = "item",
		clazz = ItemFeed.class )
	private List<ItemFeed> item;

	public String getFilial () {

		return filial;
	}

	public void setFilial ( String filial ) {

		this.filial = filial;
	}

	public String getLink () {

		return link;
	}

	public void setLink ( String link ) {

		this.link = link;
	}

	public String getDescricao () {

		return descricao;
	}

	public void setDescricao ( String descricao ) {

		this.descricao = descricao;
	}

	public List<ItemFeed> getItem () {

		return item;
	}

	public void setItem ( List<ItemFeed> item ) {

		this.item = item;
	}
}
