/*
 * Checks a domain configuration and returns a collection of validation reports.
 */
package jeus.tool.console.command.util;

import java.util.Collection;

import jeus.xml.binding.jeusDD.DomainType;

public interface Validator {
	public Collection<ValidationReport> validate(DomainType domainType);
}
