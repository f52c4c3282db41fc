/* Views of the AbstractWeb*ModelViewProvider providers (class "advanced-view"):
 * a line whose check box is checked gets the "selected" class. */
(function () {
	function markLine(checkBox) {
		var line = checkBox.closest('tr');
		if (line) {
			line.classList.toggle('selected', checkBox.checked);
		}
	}

	document.addEventListener('change', function (event) {
		var target = event.target;
		if (target && target.type === 'checkbox' && target.closest('.advanced-view')) {
			markLine(target);
		}
	});

	document.addEventListener('DOMContentLoaded', function () {
		var checkBoxes = document.querySelectorAll('.advanced-view input[type=checkbox]');
		for (var i = 0; i < checkBoxes.length; i++) {
			markLine(checkBoxes[i]);
		}
	});
})();
