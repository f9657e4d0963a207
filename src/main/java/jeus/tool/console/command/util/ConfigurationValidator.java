/*
 * Runs each registered validator over a domain and joins their reports into one list in
 * registration order; the static initializer registers only the application cluster-target
 * validator.
 */
package jeus.tool.console.command.util;

import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jeusDD.DomainType;

public class ConfigurationValidator {
  private static final List<Validator> validators;

  static {
    validators = new ArrayList<Validator>();
    validators.add(new ApplicationClusterTargetValidator());
  }

  public static List<ValidationReport> validate(DomainType domainType) {
    List<ValidationReport> reports = new ArrayList<ValidationReport>();
    for (Validator validator : validators) {
      reports.addAll(validator.validate(domainType));
    }
    return reports;
  }
}
